package app.core

import app.ads.flow.EventMarker

/**
 * The media3 manifest of a timeline window (a DashManifest, an HlsManifest...) as the stored window
 * information carries it: its manifest field is typed EventMarker, which no media3 class
 * implements. The source's manifest readers that have only the source store (the date-range
 * translator, the DRM service) find the manifest here.
 */
data class WindowManifest(val manifest: Any) : EventMarker
