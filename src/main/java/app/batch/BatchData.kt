/*
 * Holds one batch's id, its data items and optional raw metadata bytes, with equality, hashing and
 * text that treat the metadata by content.
 */
package app.batch

data class BatchData(val batchId: BatchId, val data: List<Any>, val metadata: ByteArray?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BatchData
        if (batchId != other.batchId) return false
        if (data != other.data) return false
        // Arrays compare by reference by default, so metadata is matched by content; two null
        // arrays count as equal, and one null against one present does not.
        if (metadata != null) {
            if (other.metadata == null) return false
            if (!metadata.contentEquals(other.metadata)) return false
        } else if (other.metadata != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashing the id's key matches equals, since BatchId equality rests on that key alone;
        // null metadata adds 0.
        var result = batchId.key.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (metadata?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BatchData(id=" + batchId + ", data=" + data + ", metadata=" + metadata.contentToString() + ")"
}
