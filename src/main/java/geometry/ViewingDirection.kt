package geometry

/**
 * A VR viewing direction, in the order the renderer builds it: pitch, roll, yaw (its
 * origin is all zeros). The files name it also as viewing., vr.model., orientation. and
 * media.vr.ViewingDirection; Vector3Utils reads the three as x, y, z.
 */
data class ViewingDirection(
    @JvmField val pitch: Double,
    @JvmField val roll: Double,
    @JvmField val yaw: Double,
)
