package app.carousel2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import model.ProgramItem

/**
 * Stores in [url] the image URL sized to the measured size: mode 0 uses the header image
 * with width and height, any other mode the details icon with height only.
 */
class ImageSizeListener(
    private val programItem: ProgramItem,
    private val url: MutableState<String?>,
    private val mode: Int,
) : (IntSize) -> Unit {

    override fun invoke(p1: IntSize) {
        when(mode) {
            // Both sides must be positive. A 450 x 225 measurement gives "?width=450&height=225".
            0 -> {
                val width = p1.width
                if (width > 0) {
                    val height = p1.height
                    if (height > 0) {
                        url.value = programItem.header?.imageUrl + "?width=" + width + "&height=" + height
                    }
                }
            }
            else -> {
                if (p1.width > 0 && p1.height > 0) {
                    // Other modes require details to be non-null. Only the height is sent, for
                    // example "?height=30".
                    val details = programItem.details!!
                    url.value = details.iconUrl + "?height=" + p1.height
                }
            }
        }
    }
}
