/*
 * Implements ViewingWindowController over shared state held in sensorState, so most getters and
 * setters read or write its fields directly. The stereo flag lives in a kind-0 PropertyDelegate,
 * which dispatches a StereoChangedEvent on the player whenever the flag actually changes.
 * Gyroscope control registers or unregisters the tracker's sensor listener. The direction methods
 * reset the shared directionUpdate, so a new target or relative change starts from zero progress.
 */
package app.vr

import android.hardware.Sensor
import dispatch.MainHandlerDispatcher
import vr.ViewingWindowController
import viewing.ViewingCallback as DirectionCallback
import geometry.ViewingDirection
import viewing.ViewingDirectionChange
import android.opengl.GLSurfaceView.Renderer
import app.registry.SourceRegistryHolder as VrState

class VrSensorControl(
    player: MainHandlerDispatcher,
    sensorState: VrState,
    rendererHolder: VrRendererHolder
) : ViewingWindowController {

    val player = player
    val sensorState = sensorState
    val rendererHolder = rendererHolder
    val stereoProperty = PropertyDelegate(this)

    override fun setVrRenderer(renderer: Renderer?) {
        // A null renderer is ignored, so this method cannot clear the holder's renderer.
        renderer?.let { rendererHolder.renderer = it }
    }

    override fun getViewingDirection(): ViewingDirection {
        return this.sensorState.viewingDirection
    }

    /**
     * The delegate ignores the property reference passed here.
     */
    override fun isStereo(): Boolean = stereoProperty.getValue(this, this::stereoProperty) as Boolean

    override fun setStereo(stereo: Boolean) {
        stereoProperty.setValue(this, this::stereoProperty, stereo)
    }

    /**
     * Without a tracker, the gyroscope reports disabled.
     */
    override fun isGyroscopeEnabled() = sensorState.sensorTracker?.isListening ?: false

    override fun setViewingDirection(viewingDirection: ViewingDirection?) {
        val update = sensorState.directionUpdate
        update.progress = 0.0
        // Clearing change drops any relative move in progress, so only the new absolute target
        // remains.
        update.change = null
        update.target = ViewingDirectionConverter.convert(viewingDirection)
    }

    override fun getViewingDirectionChangeEventInterval() = sensorState.directionInterval
    override fun getViewingDirectionChangeThreshold() = sensorState.directionThreshold

    /**
     * Will start or stop listening to the device sensor based
     * on value of [enabled].
     */
    override fun setGyroscopeEnabled(enabled: Boolean) {
        val state = sensorState
        if (enabled) {
            val tracker = state.sensorTracker
            // Enabling while already listening, or with no tracker, does nothing.
            if (tracker != null && !tracker.isListening) {
                tracker.initialized = false
                val listener = tracker.listener
                val sensor: Sensor = tracker.sensor
                // Rate 1 is SensorManager.SENSOR_DELAY_GAME.
                tracker.sensorManager.registerListener(listener, sensor, 1)
                tracker.isListening = true
            }
        }
        else {
            val tracker = state.sensorTracker
            if (tracker != null && tracker.isListening) {
                tracker.sensorManager.unregisterListener(tracker.listener)
                tracker.isListening = false
                // Stopping also resets the tracked direction to 0, 0, 0.
                tracker.direction = ViewingDirection(0.0, 0.0, 0.0)
            }
        }
    }

    override fun setViewingDirectionChangeEventInterval(interval: Double) {
        // The value is stored without any range check.
        sensorState.directionInterval = interval
    }

    override fun setViewingDirectionChangeThreshold(threshold: Double) {
        sensorState.directionThreshold = threshold
    }

    override fun moveViewingDirection(viewingDirectionChange: ViewingDirectionChange) {
        // Unlike setViewingDirection, this leaves target as it is; only progress restarts and the
        // relative change is stored.
        val update = sensorState.directionUpdate
        update.progress = 0.0
        update.change = viewingDirectionChange
    }

    override fun setVrListener(callback: DirectionCallback?) {
        sensorState.directionCallback = callback
    }

    /** Touch control of the view (read by the player's view); kept in the viewing state. */
    override fun isTouchControlEnabled() = sensorState.touchControlEnabled

    override fun setTouchControlEnabled(enabled: Boolean) {
        sensorState.touchControlEnabled = enabled
    }
}
