/*
 * Returns the same list on every call, whatever kind holds.
 */
package app.util5

class ListSupplier(val kind: Int, val list: List<*>) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return list
            else -> return list
        }
    }
}
