/*
 * Checks how PlayerReducer clamps buffer settings and local volume. Each case reduces actions and
 * reads the resulting state holders.
 */
package app.playback

import app.volume.VolumeState
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerReducerTest {
    /**
     * Starts from volume 40, muted, so the tests can see how volume changes affect the mute flag.
     */
    private val reducer = PlayerReducer(StateHolder(VolumeState(40, true)))

    @Test
    fun loweringTheBufferTargetPullsBothThresholdsDownToTheNewCeiling() {
        reducer.reduce(SetForwardBufferTarget(3.0))

        assertEquals(3.0, reducer.forwardBufferTarget.state.value as Double, 0.0)
        // Both thresholds read 2.5 after a target of 3.0, so the ceiling they are held to lies
        // below the target itself.
        assertEquals(2.5, reducer.forwardBufferThreshold.state.value as Double, 0.0)
        assertEquals(2.5, reducer.restartThreshold.state.value as Double, 0.0)

        // A threshold above the ceiling is clamped to it; a non-positive target changes nothing.
        reducer.reduce(SetRestartThreshold(10.0))
        reducer.reduce(SetForwardBufferTarget(0.0))
        assertEquals(2.5, reducer.restartThreshold.state.value as Double, 0.0)
        assertEquals(3.0, reducer.forwardBufferTarget.state.value as Double, 0.0)
    }

    @Test
    fun aPositiveVolumeUnmutesAndIsClampedWhileZeroKeepsTheMute() {
        reducer.reduce(SetLocalVolume(0))
        assertEquals(VolumeState(0, true), reducer.localBufferState.state.value)

        // 250 is clamped to 100 and, being positive, clears the mute set at the start.
        reducer.reduce(SetLocalVolume(250))
        assertEquals(VolumeState(100, false), reducer.localBufferState.state.value)
    }
}
