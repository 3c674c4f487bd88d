package app.media2

/**
 * The frame-render listener's second argument (the first text's ServiceLocator kind 27; the licence
 * checker's DI builder names it settings.MediaSettings): no file holds its members and its only
 * holder, app/player/session/FrameRenderListener, just keeps it.
 */
class PlaybackQueue : RenderTarget
