package app.core

/**
 * Four values held together (R8 merged the first commit's small tuples into this one class; its
 * callers read the slots back as `first`..`fourth`, e.g. PlaybackErrorMapper's code, cause, reason
 * and deficiency data).
 */
class ServiceHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
)
