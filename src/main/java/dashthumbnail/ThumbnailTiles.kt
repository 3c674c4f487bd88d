package dashthumbnail

import androidx.media3.exoplayer.dash.manifest.Representation

/**
 * The tile grid of a DASH thumbnail (image) representation.
 */
object ThumbnailTiles {
    /**
     * Columns and rows of the tiles in each image of [representation], as the manifest's tile
     * property gives them (media3 reads it into the format); an image without one is a single tile.
     */
    fun tileDimensions(representation: Representation): Pair<Int, Int> {
        val format = representation.format
        return Pair(format.tileCountHorizontal.takeIf { it > 0 } ?: 1, format.tileCountVertical.takeIf { it > 0 } ?: 1)
    }
}
