package app.text

/**
 * An R8-merged set of no-argument lambdas, chosen by kind, over one captured object. Only kind 21
 * is built: NagraPrefetcher creates a Lazy over it and drops it unread, so its body (not in the
 * first commit) never runs; invoking it says so.
 */
class DispatchingInvoker(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? =
        throw UnsupportedOperationException("DispatchingInvoker kind $kind: its body is not in the first commit")
}
