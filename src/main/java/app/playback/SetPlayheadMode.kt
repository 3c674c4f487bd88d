/*
 * Player event that carries the playhead mode to apply.
 */
package app.playback

import app.playback2.PlayheadMode

data class SetPlayheadMode(val playheadMode: PlayheadMode) : PlayerEventBase()
