/*
 * Carries a drawable with the request that produced it, its data source, optional memory and disk
 * cache keys, and sampled and placeholder flags. Equals and hashCode cover all seven fields, so
 * results that compare equal also hash alike.
 */
package app.model

import android.graphics.drawable.Drawable
import cache.MemoryKey
import source.DataSource

class DrawableResult(
    override val drawable: Drawable,
    override val request: LinearAdSurrogate,
    val dataSource: DataSource,
    val memoryKey: MemoryKey?,
    val diskKey: String?,
    val sampled: Boolean,
    val placeholder: Boolean
) : ResultBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryKey == other.memoryKey &&
            diskKey == other.diskKey &&
            sampled == other.sampled &&
            placeholder == other.placeholder
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        // A null memory or disk key contributes 0, so two results that both lack a key still hash
        // the same.
        result = 31 * result + (memoryKey?.hashCode() ?: 0)
        result = 31 * result + (diskKey?.hashCode() ?: 0)
        result = 31 * result + sampled.hashCode()
        result = 31 * result + placeholder.hashCode()
        return result
    }
}
