package app.navhost

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.common.Interface
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.PeriodUid
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB

abstract class SharedHelpers : Interface {
    companion object {

        const val DEFAULT_STATE: Int = 0

        const val DEFAULT_OFFSET: Int = 0

        @JvmStatic
        fun isSelected(id: CombinedPeriodId, uid: PeriodUid): Boolean {
            if (uid is Playlist) {
                return id.playlist == uid
            } else if (uid is TargetB) {
                return id.source == uid
            } else {
                // Any other PeriodUid type is never selected.
                return false
            }
        }

    }
}

@Composable
fun rememberDerivedState(lifecycleState: LiveData<Boolean>, isResumed: Boolean?): MutableState<Boolean?> {
    val owner = LocalLifecycleOwner.current

    // The LiveData value is used only once it has been set; until then isResumed seeds the state.
    val store = remember { mutableStateOf(if (lifecycleState.isInitialized) lifecycleState.value else isResumed) }

    // The observer is keyed to both the LiveData and the owner. It is re-registered when either
    // changes and removed on dispose, so an old owner keeps no reference to store.
    DisposableEffect(lifecycleState, owner) {
        val observer = Observer<Boolean> { store.value = it }
        lifecycleState.observe(owner, observer)
        onDispose { lifecycleState.removeObserver(observer) }
    }

    return store
}

fun foldRenderedNames(
    lowerRendered: String,
    lowerPrefix: String,
    upperRendered: String,
    upperPrefix: String,
    foldedPrefix: String
): String? {
    if (!lowerRendered.startsWith(lowerPrefix) || !upperRendered.startsWith(upperPrefix)) {
        return null
    }

    val lowerRemainder = lowerRendered.substring(lowerPrefix.length)
    val upperRemainder = upperRendered.substring(upperPrefix.length)
    val mergedPrefix = foldedPrefix + lowerRemainder
    if (lowerRemainder == upperRemainder) {
        return mergedPrefix
    }

    if (isNullableVariant(lowerRemainder, upperRemainder)) {
        // With lower "A<Int>" under prefix "A", upper "B<Int?>" under prefix "B" and folded prefix
        // "C", the result is "C<Int>!".
        return "$mergedPrefix!"
    }

    return null
}

fun isNullableVariant(lower: String, upper: String): Boolean {
    // Every '?' is removed, so nested nullability also matches, such as "List<Int>" against
    // "List<Int?>".
    if (lower == upper.replace("?", "")) {
        return true
    }

    if (upper.contains("?") && "$lower?" == upper) {
        return true
    }

    // A parenthesised nullable type matches only here. For lower "() -> Unit" and upper "(() ->
    // Unit)?", stripping '?' leaves the parentheses, so the first check fails.
    return "($lower)?" == upper
}
