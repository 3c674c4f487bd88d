/*
 * Exercises SynchronizedMediaPeriod against a recording fake period. The wrapper is prepared
 * several times before the wrapped period is ready, readiness is then signalled by hand, and a
 * later prepare follows. The fake keeps the callback the wrapper hands it, so the test can fire
 * onPrepared itself. It also logs every prepare and seek position, so the order in which the
 * wrapper forwards them can be asserted.
 */
package app.media.aggregator

import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SynchronizedMediaPeriodTest {
    /**
     * Has no tracks and never loads. Only prepare and seekToUs record anything, and selectTracks
     * echoes the given position back.
     */
    private class FakePeriod : MediaPeriod {
        /**
         * Set by the wrapper's single forwarded prepare. The test later invokes it to stand for
         * the wrapped period finishing preparation.
         */
        var callback: MediaPeriod.Callback? = null
        val prepares = mutableListOf<Long>()
        val seeks = mutableListOf<Long>()
        override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) { this.callback = callback; prepares += positionUs }
        override fun maybeThrowPrepareError() {}
        override fun getTrackGroups() = TrackGroupArray.EMPTY
        override fun selectTracks(s: Array<ExoTrackSelection?>, r: BooleanArray, st: Array<SampleStream?>, f: BooleanArray, p: Long) = p
        override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {}
        override fun readDiscontinuity() = 0L
        /**
         * Returns the requested position unchanged, so each seek the wrapper makes lands exactly
         * where it asked.
         */
        override fun seekToUs(positionUs: Long): Long { seeks += positionUs; return positionUs }
        override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters) = positionUs
        override fun getBufferedPositionUs() = 0L
        override fun getNextLoadPositionUs() = 0L
        override fun continueLoading(loadingInfo: LoadingInfo) = false
        override fun isLoading() = false
        override fun reevaluateBuffer(positionUs: Long) {}
    }

    @Test
    fun positionsGivenWhilePreparingAreHeldAndOnlyTheLastIsSoughtOncePrepared() {
        val wrapped = FakePeriod()
        val prepared = mutableListOf<MediaPeriod>()
        // The lambda that collects periods receives the wrapped period once it is ready. The other
        // two hooks do nothing in this test.
        val period = SynchronizedMediaPeriod(wrapped, { p: MediaPeriod -> prepared += p }, {}, { _: Array<ExoTrackSelection> -> })
        val reported = mutableListOf<MediaPeriod>()
        val player = object : MediaPeriod.Callback {
            override fun onPrepared(mediaPeriod: MediaPeriod) { reported += mediaPeriod }
            override fun onContinueLoadingRequested(source: MediaPeriod) {}
        }

        period.prepare(player, 1_000L)
        period.prepare(player, 2_000L)
        period.prepare(player, 3_000L)
        // Only the first call prepares the wrapped period; the others just hold their position.
        assertEquals(listOf(1_000L), wrapped.prepares)
        assertEquals(emptyList<Long>(), wrapped.seeks)

        // Firing the stored callback marks the wrapped period as ready. The wrapper then seeks
        // once, to 3_000, the last held position, hands the wrapped period to its hook and reports
        // itself to the player.
        wrapped.callback!!.onPrepared(wrapped)
        assertEquals(listOf(3_000L), wrapped.seeks)
        assertEquals(listOf<MediaPeriod>(wrapped), prepared)
        // The player hears about the wrapper, not the wrapped period.
        assertEquals(1, reported.size)
        assertSame(period, reported[0])

        // Once prepared, a position is sought at once.
        period.prepare(player, 4_000L)
        // Seeks build up in call order: the held 3_000 from before readiness, then 4_000 sought
        // directly.
        assertEquals(listOf(3_000L, 4_000L), wrapped.seeks)
    }
}
