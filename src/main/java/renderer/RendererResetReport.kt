package renderer

/** A video renderer rendered an output buffer (the processor runs its reset callback). */
object RendererResetReport : RendererReport
