/*
 * Holds a single mutable end time, null until something assigns it.
 */
package media.cache

data class DynamicSourceDataCache(
    var videoTimeEnd: Long? = null
)
