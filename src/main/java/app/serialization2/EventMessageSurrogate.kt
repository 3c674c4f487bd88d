package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * This class is used to hold the information of an EventMessage object in order to support serialization and
 * deserialization of this type.
 *
 * @property schemeIdUri Identifies the message scheme.
 * @property value Specifies the value for the event.
 * @property durationMs The duration for the event. Can be null.
 * @property id Identifier for this instance of the message.
 * @property messageData The message body byte array.
 */
@Serializable(with = EventMessageSurrogateSerializer::class)
data class EventMessageSurrogate internal constructor(
  val schemeIdUri: String,
  val value: String?,
  val durationMs: Long?,
  val id: Long,
  val messageData: ByteArray,
  @Required val type: String = "EMSG",
) {
  // Built by EventMessageSurrogateSerializer, whose elements are all required.
  constructor(seen: Int, schemeIdUri: String?, value: String?, durationMs: Long?, id: Long, messageData: ByteArray?, type: String?) :
    this(checkSeen(seen, 63, EventMessageSurrogateSerializer.descriptor).let { schemeIdUri!! }, value, durationMs, id, messageData!!, type!!)

  constructor(schemeIdUri: String, value: String?, durationMs: Long?, id: Long, messageData: ByteArray) :
    this(schemeIdUri, value, durationMs, id, messageData, "EMSG")
}
