package app.seeking

import alsania.PlaybackController2
import app.ads.flow.Timeline
import app.playback.PlayerStore
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * After an ad break that replaces [replacedContent] of the content at [breakOffset], moves the
 * content past the replaced part and then calls [onSeeked] (`ImaAdController.finishAdBreak`
 * schedules the next break there). Nothing is replaced (zero duration), or the content is already
 * past that point: no seek, and [onSeeked] is not called (the caller moves on by itself).
 * A live stream is moved by time shift, a VoD by seeking (the controller's two moves).
 */
fun seekAfterAdBreak(
    controller: PlaybackController2,
    store: PlayerStore,
    timeline: Timeline,
    breakOffset: Duration,
    replacedContent: Duration,
    onSeeked: () -> Unit,
) {
    if (replacedContent <= Duration.ZERO) return
    val target = (breakOffset + replacedContent).toDouble(DurationUnit.SECONDS)
    val position = (store.snapshot.progressState.state.value as Number).toDouble()
    if (position >= target) return
    if (controller.isLive()) {
        controller.timeShift(timeline.timeShift + replacedContent.toDouble(DurationUnit.SECONDS))
    } else {
        controller.seek(target)
    }
    onSeeked()
}
