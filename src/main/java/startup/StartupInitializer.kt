package startup

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.provider.AppInitializer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.callbacks.EventSink
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import playback.ActionHandler

class StartupInitializer(
    private val context: Context,
    private val viewModel: StartupViewModel
) {

    suspend fun start() {
        // Step 1: discover AppInitializers
        // lazily create the shared initializer
        var created = false
        if (AppInitializer.instance == null) {
            // Second check inside the lock keeps concurrent callers from both creating an
            // instance.
            synchronized(AppInitializer.instanceLock) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = AppInitializer(context)
                    created = true
                }
            }
        }
        // Discovery runs on the caller, so start() returns only after it finishes. An instance
        // that InitializationProvider created has discovered its initializers already; running
        // them again would register their trackers and routes twice.
        if (created) AppInitializer.instance!!.discover()

        // The rest runs in viewModelScope and is cancelled along with the view model.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                viewModel.state.emit(StartupState(CueEventSurrogateCompanion.STARTUP, LoadingState))

                viewModel.state.emit(StartupState(CueEventSurrogateCompanion.INIT, LoadingState))
                val initContext = viewModel.context
                if (AppInitializer.instance == null) {
                    synchronized(AppInitializer.instanceLock) {
                        if (AppInitializer.instance == null) {
                            AppInitializer.instance = AppInitializer(initContext)
                        }
                    }
                }
                AppInitializer.instance!!.awaitPending()
                // This suspends rather than blocks, and stays here until startupDone is set
                // elsewhere.
                while (!viewModel.startupDone)
                    delay(100L) // poll every 100 ms until startup is flagged done

                viewModel.state.emit(StartupState(CueEventSurrogateCompanion.INIT, ReadyState))

                // Posted, as this runs on the IO dispatcher.
                viewModel.appContainer.loading.postValue(true)
                val h = viewModel.appContainer.actionHistory
                h.record { module: EventSink -> (module as? ActionHandler)?.onInit() }
                viewModel.appContainer.startupFinished.postValue(true)

                viewModel.state.emit(StartupState(CueEventSurrogateCompanion.STARTUP, ReadyState))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.w(viewModel.tag, "Startup failed", e)
                viewModel.state.emit(StartupState(CueEventSurrogateCompanion.STARTUP, ErrorState(e as? Exception ?: Exception(e))))
            }
        }
    }
}
