/*
 * When invoked with a string, seeks the polling source to the latest latency value, creates a
 * PlaybackState session for that string, then collects the result of the Qh calls on the session's
 * loaded value, the snapshot's stalled value and an ItemWithPayload into a MultiStepCollector,
 * suspending until that collection ends.
 */
package app.ads.flow

import app.playback.PlaybackState
import kotlinx.coroutines.CoroutineScope

class PositionSyncCollector(
  private val owner: TimeShiftController,
  private val flow: CoroutineScope,
) {

  suspend operator fun invoke(value: String) {
    val latency = owner.getLatencyMeasurement()?.value
    owner.pollingSource.seek(targetSeconds = latency)
    val registry = owner.serviceRegistry
    val states = registry.createSession(PlaybackState::class, value)
    Qh.s_2.k(
      Qh.D_2(
        Qh.X_2(
          states.loaded.value,
          registry.getSnapshot().stalled.value,
          ItemWithPayload(3, null, 0)
        ),
        1
      )
    ).collect(MultiStepCollector(0, owner, flow))
  }

}
