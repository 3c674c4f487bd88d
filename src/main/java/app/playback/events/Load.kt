/*
 * Source event carrying the ConfigExtension given for a load.
 */
package app.playback.events

import source.config.ConfigExtension

data class Load(val source: ConfigExtension) : SourceEvent()
