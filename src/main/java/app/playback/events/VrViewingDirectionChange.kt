package app.playback.events

/**
 * The player event "VrViewingDirectionChange"; it carries no data and is written as an empty object.
 */
class VrViewingDirectionChange : PlayerEvent()
