package app.serialization2

import kotlinx.serialization.Serializable
import metadata.MetadataFrame

@Serializable
class ChapterFrameSurrogate(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<MetadataFrame>,
    val subFrameCount: Int,
    val id: String?,
    val type: String
) {
    /**
     * Fills type with "ID3", so instances built this way compare equal only to surrogates whose
     * type is also "ID3".
     */
    constructor(
        chapterId: String,
        startTimeMs: Int,
        endTimeMs: Int,
        startOffset: Long,
        endOffset: Long,
        subFrames: Array<MetadataFrame>,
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
        if (subFrames != other.subFrames) return false
        if (subFrameCount != other.subFrameCount) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chapterId.hashCode()
        result = 31 * result + startTimeMs
        result = 31 * result + endTimeMs
        // Long.hashCode folds the high and low 32 bits together, so large byte offsets still
        // affect the hash.
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        result = 31 * result + subFrames.contentHashCode()
        result = 31 * result + subFrameCount
        // id is nullable. Kotlin's nullable hashCode extension yields 0 for null rather than
        // throwing.
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * contentToString prints the sub-frames themselves rather than the array's identity.
     */
    override fun toString(): String =
        "ChapterFrameSurrogate(chapterId=$chapterId, startTimeMs=$startTimeMs, endTimeMs=$endTimeMs" +
            ", startOffset=$startOffset, endOffset=$endOffset, subFrames=${subFrames.contentToString()}" +
            ", subFrameCount=$subFrameCount, id=$id, type=$type)"
}
