/*
 * Supplies the current wall-clock time in milliseconds through a shared Function0 singleton.
 */
package app.image

class CurrentTimeMillisRef : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val INSTANCE = CurrentTimeMillisRef()
    }
}
