package app.startup

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.flow.drop

class ScreensaverWatcher(
    private val screensaverVisible: State<Boolean>,
    private val activity: MainActivity,
) {
    /**
     * This suspends until the caller is cancelled, because the snapshot flow never completes on
     * its own.
     */
    suspend operator fun invoke() {
        // Skip the initial value so only later changes show a toast
        snapshotFlow { screensaverVisible.value }
            .drop(1)
            .collect(ScreensaverEventCollector(activity, 0))
    }
}
