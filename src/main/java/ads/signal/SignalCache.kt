package ads.signal

/**
 * The player's retry hook slot (ServiceLocator kind 3; app.selection.ServiceFactory kind 1 hands it to
 * RetryHandler, which registers itself here on construction and clears it on dispose).
 */
class SignalCache {
    var handler: D5.a? = null
}
