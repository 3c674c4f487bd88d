/*
 * Holds a chapter frame's fields as plain values for serialization, with its nested frames kept as
 * an array of Id3Frame. ChapterFrameSurrogateSerializer builds instances through the seen-mask
 * constructor. It takes the sub-frame serializer from the companion's childSerializers by element
 * index. Other callers use the eight-value constructor. equals, hashCode and toString all treat
 * subFrames by content, so two surrogates whose frames are equal and in the same order compare
 * equal.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ArraySerializer
import metadata.id3.Id3Frame

@Serializable(with = ChapterFrameSurrogateSerializer::class)
class ChapterFrameSurrogate(
    @JvmField val chapterId: String,
    @JvmField val startTimeMs: Int,
    @JvmField val endTimeMs: Int,
    @JvmField val startOffset: Long,
    @JvmField val endOffset: Long,
    @JvmField val subFrames: Array<Id3Frame>,
    @JvmField val subFrameCount: Int,
    @JvmField val id: String?,
    @JvmField val type: String
) {
    // Built by ChapterFrameSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, chapterId: String?, startTimeMs: Int, endTimeMs: Int, startOffset: Long, endOffset: Long, subFrames: Array<Id3Frame>?, subFrameCount: Int, id: String?, type: String?) :
        this(checkSeen(seen, 511, ChapterFrameSurrogateSerializer.descriptor).let { chapterId!! }, startTimeMs, endTimeMs, startOffset, endOffset, subFrames!!, subFrameCount, id, type!!)

    /**
     * Fills type with "ID3", so every instance built through this constructor carries that type.
     */
    constructor(
        chapterId: String,
        startTimeMs: Int,
        endTimeMs: Int,
        startOffset: Long,
        endOffset: Long,
        subFrames: Array<Id3Frame>,
        subFrameCount: Int,
        id: String?
    ) : this(
        chapterId,
        startTimeMs,
        endTimeMs,
        startOffset,
        endOffset,
        subFrames,
        subFrameCount,
        id,
        "ID3"
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterFrameSurrogate) return false
        if (chapterId != other.chapterId) return false
        if (startTimeMs != other.startTimeMs) return false
        if (endTimeMs != other.endTimeMs) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        // Arrays compared with != only match by identity, so contentEquals is needed here; it also
        // checks element order.
        if (!subFrames.contentEquals(other.subFrames)) return false
        if (subFrameCount != other.subFrameCount) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chapterId.hashCode()
        result = 31 * result + startTimeMs
        result = 31 * result + endTimeMs
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        // Matches the contentEquals check in equals, so equal surrogates hash alike; id.hashCode()
        // on a null id gives 0 through Kotlin's nullable hashCode extension.
        result = 31 * result + subFrames.contentHashCode()
        result = 31 * result + subFrameCount
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "ChapterFrameSurrogate(chapterId=$chapterId, startTimeMs=$startTimeMs, endTimeMs=$endTimeMs" +
            ", startOffset=$startOffset, endOffset=$endOffset, subFrames=${subFrames.contentToString()}" +
            ", subFrameCount=$subFrameCount, id=$id, type=$type)"

    /**
     * The array has nine slots indexed by element number, and every slot except 5 is null, so
     * callers must not unwrap the others. PUBLICATION lets racing threads each build the
     * serializer, but only one result is kept.
     */
    companion object {
        // Slot 5: each sub-frame is written through the frame's polymorphic serializer.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(null, null, null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ArraySerializer(PolymorphicSerializer(Id3Frame::class)) }, null, null, null)
    }
}
