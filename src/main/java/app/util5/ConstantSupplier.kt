/*
 * Wraps a delegate; kind 0 returns its result as a list, or an empty list on
 * SSLPeerUnverifiedException, and other kinds copy an iterable.
 */
package app.util5

import javax.net.ssl.SSLPeerUnverifiedException

class ConstantSupplier(val delegate: () -> Any?, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> try {
                return delegate.invoke() as List<*>?
            } catch (e: SSLPeerUnverifiedException) {
                return emptyList<Any?>()
            }
            else -> return (delegate.invoke() as Iterable<*>).toList()
        }
    }
}
