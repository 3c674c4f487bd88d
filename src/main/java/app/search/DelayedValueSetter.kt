package app.search

import androidx.compose.runtime.MutableState
import app.coroutines.CoroutineLauncher

suspend fun DelayedValueSetter(state: MutableState<Boolean>) {
    // The flag turns true only after the full one-second delay returns.
    CoroutineLauncher.delay(1000L)
    state.value = true
}
