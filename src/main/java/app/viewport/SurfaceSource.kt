package app.viewport

/** The first input of ComponentFactory id 28's ViewportRenderer; nothing else names it, so it has no members. */
interface SurfaceSource
