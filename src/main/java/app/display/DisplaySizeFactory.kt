/*
 * Resolves an image size as a square whose side is the display's longer pixel dimension, with
 * equality and hashing following the context alone.
 */
package app.display

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver

class DisplaySizeFactory(val context: Context) : SizeResolver {
    /**
     * For a 1080 by 2400 display, both sides become 2400 pixels.
     */
    override suspend fun size() = context.resources.displayMetrics.run { widthPixels.coerceAtLeast(heightPixels) }.let {
        val dimension = Dimension.Pixels(it)
        Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DisplaySizeFactory && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
