package app.playback.events

import app.drm2.DrmData

/**
 * Player event wrapping parsed DRM data; equality defers to DrmData's own equals.
 */
data class DrmDataParsed(val data: DrmData) : SourceEvent()
