package app.util

/**
 * The failure that the player's listeners for private event types throw (`throw HashUtil.failure(value)`
 * in app/ads/flow/CastPlayerBridge.kt, EventForwarder.kt): those types have no instance left, so a
 * value reaching such a listener is one the code does not handle. No file holds the first text's
 * helper; the exception type and message are a guess.
 */
object HashUtil {
    @JvmStatic
    fun failure(value: Any?): Throwable = IllegalStateException("Unexpected value: $value")

    /** The same failure under the name `app/serialization2/DefaultAdConfigSerializer.java` calls, typed for Java's `throw`. */
    @JvmStatic
    fun unsupportedValue(value: Any?): RuntimeException = IllegalStateException("Unexpected value: $value")
}
