/*
 * Source event carrying the ConfigExtension of the loaded source.
 */
package app.playback.events

import source.config.ConfigExtension

data class Loaded(val source: ConfigExtension) : SourceEvent()
