package app.vr

import geometry.ViewingDirection

/**
 * Turns a viewing direction handed in through the VR API into the sensor state's target
 * (VrSensorControl.setViewingDirection): a copy, so later changes to the caller's object do not
 * move the view. No direction gives no target.
 */
object ViewingDirectionConverter {
    @JvmStatic
    fun convert(direction: ViewingDirection?): ViewingDirection? =
        direction?.let { ViewingDirection(it.pitch, it.roll, it.yaw) }
}
