/*
 * Wraps an untyped map and iterates it as string-keyed pairs, building a fresh list on every
 * iterator call.
 */
package app.model

data class Parameters(
    val entries: Map<*,*>
): Iterable<Pair<String, Any?>> {

    // any non-null value is rejected with a ClassCastException
    override fun iterator(): Iterator<Pair<String, Any?>> {
        val list = ArrayList<Pair<String, Any?>>(entries.size)
        for (entry in entries.entries) {
            // A key that is not a String fails this cast.
            val key = entry.key as String
            if (entry.value != null) {
                throw ClassCastException()
            }
            list.add(Pair(key, null))
        }
        return list.iterator()
    }

    companion object {
        val EMPTY =  Parameters(emptyMap<String,Any?>())
    }
}
