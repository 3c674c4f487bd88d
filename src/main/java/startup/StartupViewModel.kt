/*
 * Holds the startup state flow, which starts at the loading step, and the flag that
 * StartupInitializer waits on.
 */
package startup

import android.content.Context
import androidx.lifecycle.ViewModel
import app.di.AppContainer
import app.login2.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow

open class StartupViewModel(
    val context: Context,
    val appContainer: AppContainer
) : ViewModel() {
    val tag = StartupViewModel::class.java.simpleName
    /**
     * StartupInitializer polls this every 100 ms and only moves on once it is true.
     */
    var startupDone = false

    val state: MutableStateFlow<StartupState> = MutableStateFlow(
        StartupState(
            step = CueEventSurrogateCompanion.STARTUP,
            state = LoadingState
        )
    )
    val publicState = state
}
