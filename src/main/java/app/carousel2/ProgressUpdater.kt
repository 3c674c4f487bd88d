/*
 * Writes a 0 to 1 progress fraction into a float state that the tile reads. For a DIRECT section
 * item that has both program times, run keeps recomputing the fraction once a minute until the end
 * time passes. Otherwise it writes stored watch progress divided by duration once and returns. If
 * the program has already ended, nothing is written.
 */
package app.carousel2

import androidx.compose.runtime.MutableFloatState
import app.model2.ContinueWatchingItem
import app.model2.PageItem
import app.model2.SectionStyle
import java.util.Date
import kotlinx.coroutines.delay

class ProgressUpdater(
    private val item: PageItem?,
    private val source: SectionStyle,
    private val progressInfo: ContinueWatchingItem?,
    private val progressState: MutableFloatState
) {

    suspend fun run() {
        val start = item?.programStart
        val end = item?.programEnd

        if (start != null && end != null &&
            source == SectionStyle.DIRECT) {

            // The loop ends only when the end time passes, or when the coroutine is cancelled
            // during delay.
            while (true) {
                val now = Date()
                if (now.after(end)) break

                val value = when {
                    now.before(start) -> 0f
                    now.after(end) -> 1f
                    else -> {
                        // Example: start 10:00, end 11:00, now 10:15 gives 15 of 60 minutes, so
                        // 0.25.
                        val dur = (end.time - start.time).toFloat()
                        (now.time - start.time).toFloat() / dur
                    }
                }

                progressState.floatValue = value
                delay(60_000)
            }
        }
        else if (item?.isProgressAvailable == true &&
            progressInfo?.progress != null &&
            progressInfo.progress != 0) {

            val p = progressInfo.progress
            val d = progressInfo.duration

            // A non-positive duration yields 0 rather than dividing by it; progress 30 over
            // duration 120 gives 0.25, and values past the duration are clamped to 1.
            val value = if (d <= 0f) 0f else (p/d).coerceIn(0f, 1f)
            progressState.floatValue = value
        }
    }
}
