package app.viewport

/**
 * The renderer that app/ads/flow/ComponentFactory.java builds as its id 28 over a surface source and
 * a viewport tracker (no graph asks that id); held only by its inputs.
 */
class ViewportRenderer(
    private val surfaceSource: SurfaceSource,
    private val viewportTracker: ViewportTracker,
)
