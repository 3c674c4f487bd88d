package motion

import geometry.ViewingDirection

/** A direction offset added to the view's target each frame (read by app/render/VideoRenderer through SourceRegistryHolder.offset). */
class MotionOffset(@JvmField val delta: ViewingDirection)
