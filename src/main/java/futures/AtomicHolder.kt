package futures

/**
 * A pending future whose value, listener stack and waiter stack the atomic helpers
 * (app.util5.FutureAtomicHelper, app.util5.CollectionUtils) swap.
 */
open class AtomicHolder
