package e5

/**
 * The retry the hook D5.a returns: its type (1 = renderer/decoder-fallback retry, 2 = source retry),
 * the job to run when it is taken, and a third value the hook's caller reads. Built by ads.signal.RetryHandler.
 */
class j(@JvmField val a: Int, @JvmField val b: Runnable, @JvmField val c: Int)
