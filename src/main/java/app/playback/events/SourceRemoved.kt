/*
 * Player event carrying a removed source and the index it held.
 */
package app.playback.events

import source.config.ConfigExtension

data class SourceRemoved(val source : ConfigExtension, val index : Int) : PlayerEvent()
