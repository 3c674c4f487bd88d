package app.metadata

import java.io.DataInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Reads a download's metadata file in the layout of the track state file (app.core.ComponentHolder
 * writeTracks/readTracks, left out of the build): int version 0, int item count, then per item
 * int 1, int type id and the payload that type reads. A missing file reads as no items.
 */
class MetadataFile(private val file: File) {

  @Throws(FileNotFoundException::class)
  fun readItems(vararg types: MetadataType): Array<MetadataItem> {
    if (!file.exists()) {
      return arrayOf()
    }
    return DataInputStream(file.inputStream()).use { input ->
      val version = input.readInt()
      if (version > 0) {
        throw IOException("Unsupported track state file version: $version")
      }
      Array(input.readInt()) {
        input.readInt()
        val typeId = input.readInt()
        val type = types.firstOrNull { it.id == typeId }
          ?: throw IOException("No metadata type for id $typeId")
        MetadataItem(type, type.readPayload(input))
      }
    }
  }
}
