/*
 * Focus listener that stores its column index in the shared focus target whenever its element
 * gains focus, whatever the variant. Losing focus leaves the stored index unchanged.
 */
package app.search

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

class FocusRequestCallback(
    private val columnIndex: Int,
    private val focusTarget: MutableIntState,
    private val variant: Int,
) : (FocusState) -> Unit {
    override fun invoke(scope: FocusState) {
        when (variant) {
            0 -> {
                if (scope.isFocused) {
                    focusTarget.intValue = columnIndex
                }
            }
            else -> {
                if (scope.isFocused) {
                    focusTarget.intValue = columnIndex
                }
            }
        }
    }
}
