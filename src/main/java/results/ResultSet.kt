package results

/**
 * Results gathered under one or several keys; merge adds another set's results to this one.
 */
class ResultSet {
    val results: MutableList<Any?> = ArrayList()

    /** Adds the other set's results after this set's own; a null set adds nothing. */
    fun merge(other: ResultSet?) {
        if (other != null) {
            results.addAll(other.results)
        }
    }
}
