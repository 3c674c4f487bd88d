package app.playback.events

/**
 * The player event "RenderFirstFrame"; it carries no data and is written as an empty object.
 */
class RenderFirstFrameEvent : PlayerEvent()
