/*
 * Holds fixed log messages for failures while rebuilding an interceptor chain or peeking a
 * response body. Each object is a no-argument function returning its text, so it can be passed
 * wherever a () -> String message is expected.
 */
package app.interceptors

public sealed class ChainErrorMessages : () -> String {
    public object CHAIN_BUILD_FAILURE : ChainErrorMessages() {
        @Suppress("MaxLineLength")
        override fun invoke(): String {
            return "Failed to build interceptor chain after removing DD headers. Falling back to original chain."
        }
    }

    /**
     * This returns the same text as CHAIN_BUILD_FAILURE. HeaderStripInterceptor passes this one
     * for IOException and the other for IllegalStateException, so only object identity tells the
     * two cases apart.
     */
    public object CHAIN_BUILD_FALLBACK : ChainErrorMessages() {
        @Suppress("MaxLineLength")
        override fun invoke(): String {
            return "Failed to build interceptor chain after removing DD headers. Falling back to original chain."
        }
    }

    public object PEEK_FAILURE : ChainErrorMessages() {
        override fun invoke(): String {
            return "Unable to peek response body."
        }
    }

    /**
     * The text is identical to PEEK_FAILURE and PEEK_FAILURE_DEFAULT.
     */
    public object PEEK_FAILURE_FALLBACK : ChainErrorMessages() {
        override fun invoke(): String {
            return "Unable to peek response body."
        }
    }

    public object PEEK_FAILURE_DEFAULT : ChainErrorMessages() {
        override fun invoke(): String {
            return "Unable to peek response body."
        }
    }
}
