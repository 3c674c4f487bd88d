/*
 * Value object for a thumbnail holding a start and an end, a rectangle given by x, y, width and
 * height, a uri and a text; all eight values decide equals, hashCode and toString.
 */
package app.thumbnail2

import android.net.Uri

class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: Uri,
    val text: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Thumbnail) {
            return false
        }
        // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, in
        // line with the Double.hashCode used below.
        if (start.compareTo(other.start) != 0) {
            return false
        }
        if (end.compareTo(other.end) != 0) {
            return false
        }
        if (x != other.x) {
            return false
        }
        if (y != other.y) {
            return false
        }
        if (width != other.width) {
            return false
        }
        if (height != other.height) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        if (text != other.text) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Values are folded in declaration order with the factor 31, covering the same values that
        // equals checks.
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String =
        "Thumbnail(start=$start, end=$end, x=$x, y=$y, width=$width, height=$height, uri=$uri, text=$text)"
}
