package app.registry

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import dispatch.MainHandlerDispatcher
import geometry.ViewingDirection
import viewing.ViewingCallback
import viewing.ViewingDirectionChange

/**
 * The VR viewing state of the player (the player graph builds it from the context and the
 * player's dispatcher under this name; VrSensorControl reads it as vrstate.VrState): the device
 * orientation tracker, the pending direction update, the direction-change event interval and
 * threshold, and the listener.
 */
class SourceRegistryHolder(context: Context, val eventBus: MainHandlerDispatcher) {
    /** Null when the device has no rotation sensor; the sensor then reads as disabled. */
    val sensorTracker: SensorTracker? =
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.let { manager ->
            manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let { SensorTracker(manager, it) }
        }

    /** The direction the view looks at; the renderer moves it towards the update's target. */
    var viewingDirection = ViewingDirection(0.0, 0.0, 0.0)

    val directionUpdate = DirectionUpdate()

    /** Seconds between direction-change events and degrees a change must reach (VrConfig's defaults). */
    var directionInterval = 0.25
    var directionThreshold = 5.0

    var directionCallback: ViewingCallback? = null

    var touchControlEnabled = false

    /** A move of the view in progress: an absolute target or a relative change. */
    class DirectionUpdate {
        var progress = 0.0
        var change: ViewingDirectionChange? = null
        var target: ViewingDirection? = null
    }

    /**
     * Follows the device's rotation sensor while listening; [direction] is the orientation in
     * degrees, its yaw counted from the first reading after the listener was registered.
     */
    class SensorTracker(val sensorManager: SensorManager, val sensor: Sensor) {
        var isListening = false
        var initialized = false
        var direction = ViewingDirection(0.0, 0.0, 0.0)
        private var startYaw = 0.0
        private val rotation = FloatArray(9)
        private val angles = FloatArray(3)

        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(rotation, event.values)
                SensorManager.getOrientation(rotation, angles)
                val yaw = Math.toDegrees(angles[0].toDouble())
                if (!initialized) {
                    startYaw = yaw
                    initialized = true
                }
                direction = ViewingDirection(
                    Math.toDegrees(angles[1].toDouble()),
                    Math.toDegrees(angles[2].toDouble()),
                    yaw - startYaw,
                )
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }
    }
}
