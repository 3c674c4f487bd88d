/*
 * Carries one event message: scheme URI, value, optional duration in milliseconds, id and raw
 * payload bytes, and reports the constant type EMSG. equals and hashCode are written by hand
 * because a data class would compare the ByteArray by reference. With these methods, two messages
 * with equal bytes are equal and hash alike.
 */
package metadata.emsg

import app.typed.Typed

data class EventMessage(
    val schemeIdUri: String,
    val value: String?,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray
): Typed {
    override val type: String
        get() = EventMessage.TYPE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EventMessage
        if (schemeIdUri != other.schemeIdUri) return false
        if (value != other.value) return false
        if (durationMs != other.durationMs) return false
        if (id != other.id) return false
        // contentEquals compares the payloads byte by byte, not by array identity.
        if (!messageData.contentEquals(other.messageData)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = schemeIdUri.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + messageData.contentHashCode()
        // Every instance has the same type, so this line shifts every hash the same way and equal
        // messages still get equal hashes.
        result = 31 * result + type.hashCode()
        return result
    }

    companion object {
        const val TYPE = "EMSG"
    }
}
