/*
 * A size callback that writes an image URL sized to the measured pixels into a shared string
 * state. Modes 0 and 1 use the item's logo with width and height parameters. Any other mode uses
 * the background image with w and h parameters.
 */
package app.carousel2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import app.model2.PageItem

class ImageUrlListener(
    private val item: PageItem,
    private val state: MutableState<String>,
    private val mode: Int
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        when (mode) {
            0, 1 -> {
                // Sizes with a zero side are skipped, so a layout that is not yet measured leaves
                // the state as it was; for example, mode 2 at 320x180 writes "…?w=320&h=180".
                if (size.width > 0 && size.height > 0) {
                    state.value = "${item.logo!!.url}?width=${size.width}&height=${size.height}"
                }
            }
            else -> {
                if (size.width > 0 && size.height > 0) {
                    state.value = "${item.backgroundImage?.url}?w=${size.width}&h=${size.height}"
                }
            }
        }
    }
}
