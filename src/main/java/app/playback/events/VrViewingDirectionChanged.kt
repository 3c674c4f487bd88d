package app.playback.events

/**
 * The player event "VrViewingDirectionChanged" (the view stopped moving); it carries no data. Sent by app/render/VideoRenderer.
 */
class VrViewingDirectionChanged : PlayerEvent()
