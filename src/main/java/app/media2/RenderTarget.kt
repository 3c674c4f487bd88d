package app.media2

/**
 * The second argument of the frame-render listener (its `surface`), which it only keeps; the DI
 * builder names the same argument app.render.RendererEventSource. No caller reads a member.
 */
interface RenderTarget
