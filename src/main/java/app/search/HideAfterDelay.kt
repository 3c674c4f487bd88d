package app.search

import androidx.compose.runtime.MutableState
import app.coroutines.CoroutineLauncher

suspend fun HideAfterDelay(source: MutableState<Boolean>, target: MutableState<Boolean>) {
    // source is read once, before the 400 ms wait, and is not rechecked after.
    if (source.value) {
        CoroutineLauncher.delay(400L)
        target.value = false
    }
}
