package app.ui.items

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Matches a key-down of the given key while [index] is the last position of [items]. */
class KeyEventFilter(
    private val index: Int,
    private val items: List<*>,
) : (KeyEvent) -> Boolean {
    /**
     * Only a key-down matches. An empty list never matches unless index is -1, since its lastIndex
     * is -1.
     */
    override fun invoke(event: KeyEvent): Boolean =
        index == items.lastIndex && event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight
}
