package lifecycle

/**
 * A part of the ad player that holds resources (a scope, listeners on IMA managers) until it is
 * closed; AdsComponents closes its parts through it.
 */
interface JsBridge {
    fun close()
}
