package ads.signal

/**
 * The player's retry hook slot (ServiceLocator kind 3, the player graph's interceptor binding):
 * RetryHandler registers itself here on construction and clears it on dispose.
 */
class SignalCache {
    var handler: D5.a? = null
}
