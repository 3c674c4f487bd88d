package app.registry

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import dispatch.MainHandlerDispatcher
import geometry.ViewingDirection
import alsania.SourceResolver
import motion.MotionOffset
import viewing.ViewingCallback
import viewing.ViewingDirectionChange

/**
 * The VR viewing state of the player (the player graph builds it from the context and the
 * player's dispatcher under this name; VrSensorControl reads it as vrstate.VrState): the device
 * orientation tracker, the pending direction update, the direction-change event interval and
 * threshold, and the listener.
 */
class SourceRegistryHolder(context: Context, @JvmField val eventBus: MainHandlerDispatcher) {
    /** Null when the device has no rotation sensor; the sensor then reads as disabled. */
    @JvmField val sensorTracker: SensorTracker? =
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.let { manager ->
            manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let { SensorTracker(manager, it) }
        }

    /** The direction the view looks at; the renderer moves it towards the update's target. */
    @JvmField var viewingDirection = ViewingDirection(0.0, 0.0, 0.0)

    @JvmField val directionUpdate = DirectionUpdate()

    /** Seconds between direction-change events and degrees a change must reach (VrConfig's defaults). */
    @JvmField var directionInterval = 0.25
    @JvmField var directionThreshold = 5.0

    var directionCallback: ViewingCallback? = null

    var touchControlEnabled = false

    /**
     * The renderer's per-frame state (app/render/VideoRenderer): the playlist whose active source's
     * viewing window bounds the view (set by VrPlayerBinding), the direction before and at the last
     * change event, the seconds since it, whether the view is moving, and a touch offset.
     */
    @JvmField var playlist: SourceResolver? = null
    @JvmField var targetDirection = ViewingDirection(0.0, 0.0, 0.0)
    @JvmField var lastDirection = ViewingDirection(0.0, 0.0, 0.0)
    @JvmField var timeSinceChange = 0.0
    @JvmField var moving = false
    @JvmField var offset: MotionOffset? = null

    /** A move of the view in progress: an absolute target or a relative change. */
    class DirectionUpdate {
        @JvmField var progress = 0.0
        @JvmField var change: ViewingDirectionChange? = null
        @JvmField var target: ViewingDirection? = ViewingDirection(0.0, 0.0, 0.0)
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
