package compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A Compose state holder under the name the first commit's listeners take (`ScrollStateListener`
 * reads and writes an Int through it): Compose's own mutable state, starting at [initial].
 */
class BooleanState(initial: Any?) : MutableState<Any?> by mutableStateOf(initial)
