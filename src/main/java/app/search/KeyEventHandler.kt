/*
 * Handles key-down events for the search screen: the first matching rule runs its action and
 * consumes the event by returning true, and otherwise returning false leaves the event unconsumed.
 */
package app.search

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.foundation.text.input.TextFieldState
import app.viewmodel.SearchViewModel

class KeyEventHandler(
    private val viewModel: SearchViewModel,
    private val onSelectAction: () -> Unit,
    private val focusRequester: TextFieldState,
    private val onRightAction: () -> Unit,
    private val suggestions: List<Any?>?,
    private val onUpAction: () -> Unit,
    private val onBackAction: () -> Unit,
    private val micEnabled: MutableState<Boolean>,
    private val textFieldFocused: MutableState<Boolean>,
    private val suggestionsShown: MutableState<Boolean>,
    private val keyboardVisible: MutableState<Boolean>,
    private val canGoBack: MutableState<Boolean>,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val keyEvent: KeyEvent = event.nativeKeyEvent
        // Key code 23 fires the select action only while the mic or text field flag is set and no
        // suggestion list is loaded.
        return if (event.type == KeyEventType.KeyDown && keyEvent.keyCode == 23 && (micEnabled.value || textFieldFocused.value) && viewModel.suggestionList.value == null) {
            onSelectAction()
            true
        } else if (event.type == KeyEventType.KeyDown && keyEvent.keyCode == 22 && textFieldFocused.value && focusRequester.text.length > 0) {
            onRightAction()
            true
        } else if (event.type == KeyEventType.KeyDown && keyEvent.keyCode == 20 && (suggestionsShown.value || suggestions == null || suggestions.isEmpty()) && !keyboardVisible.value) {
            onUpAction()
            keyboardVisible.value = true
            true
        } else if (event.type == KeyEventType.KeyDown && keyEvent.keyCode == 21 && canGoBack.value) {
            onBackAction()
            true
        } else {
            false
        }
    }
}
