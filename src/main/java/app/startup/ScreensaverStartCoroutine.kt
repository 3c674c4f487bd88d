package app.startup

import androidx.compose.runtime.snapshotFlow
import app.ads.flow.ForwardingCollector
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class ScreensaverStartCoroutine(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        // distinctUntilChanged followed by drop(1) discards the starting value, so only real later
        // changes reach the collector.
        snapshotFlow(ActivityStateReader(activity, 5))
            .distinctUntilChanged()
            .drop(1)
            .collect(ForwardingCollector(ScreensaverEventCollector(activity, 1), 10))
    }
}
