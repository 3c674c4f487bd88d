/*
 * Turns one map entry into a single key=value string. Primitive and object arrays go through
 * contentToString so their elements print, and any other value uses its own toString.
 */
package reflect.callers

/**
 * Formats a map entry as `key=value`, printing array values by their contents.
 */
internal object MapEntryFormatter : (Map.Entry<String, Any>) -> String {
    override fun invoke(entry: Map.Entry<String, Any>): String {
        val key = entry.key
        val value = entry.value
        // Each primitive array type needs its own branch since they share no array supertype, and
        // Array<*> covers object arrays. For example, an IntArray of 1 and 2 under key "ids" gives
        // ids=[1, 2].
        val valueString = when (value) {
            is BooleanArray -> value.contentToString()
            is CharArray -> value.contentToString()
            is ByteArray -> value.contentToString()
            is ShortArray -> value.contentToString()
            is IntArray -> value.contentToString()
            is FloatArray -> value.contentToString()
            is LongArray -> value.contentToString()
            is DoubleArray -> value.contentToString()
            is Array<*> -> value.contentToString()
            else -> value.toString()
        }
        return "$key=$valueString"
    }
}
