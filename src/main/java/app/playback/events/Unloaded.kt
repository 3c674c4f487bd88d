package app.playback.events

/**
 * The source event "Unloaded": a source that was loading or loaded has been detached from the
 * player. It carries no data.
 */
class Unloaded : SourceEvent()
