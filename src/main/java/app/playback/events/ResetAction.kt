package app.playback.events

/**
 * Asked for after a pause when the pausing caller wants the playback reset as well.
 */
class ResetAction : PlayerEvent()
