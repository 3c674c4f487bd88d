package app.startup

import androidx.compose.runtime.snapshotFlow
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

class ScreensaverStartCoroutine(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        // distinctUntilChanged followed by drop(1) discards the starting value, so only real later
        // changes reach the collector.
        // The screensaver's shown state; each change to hidden is a dismissal.
        snapshotFlow { activity.screensaverViewModel.isReady() }
            .distinctUntilChanged()
            .drop(1)
            .filter { shown -> !shown }
            .collect(ScreensaverEventCollector(activity, 1))
    }
}
