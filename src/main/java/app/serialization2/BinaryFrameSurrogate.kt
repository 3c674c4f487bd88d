package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * An ID3 frame contains information about the content in binary data form.
 *
 * @property data Array of bytes representing all binary data in the frame.
 * @property id The frame id.
 */
@Serializable(with = BinaryFrameSurrogateSerializer::class)
data class BinaryFrameSurrogate internal constructor(
  val data: ByteArray,
  val id: String,
  @Required val type: String = "ID3",
) {
  // Built by BinaryFrameSurrogateSerializer, whose elements are all required.
  constructor(seen: Int, id: String?, type: String?, data: ByteArray?) :
    this(checkSeen(seen, 7, BinaryFrameSurrogateSerializer.descriptor).let { data!! }, id!!, type!!)

  constructor(data: ByteArray, id: String) : this(data, id, "ID3")
}
