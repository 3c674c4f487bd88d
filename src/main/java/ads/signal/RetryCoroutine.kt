package ads.signal

import kotlinx.coroutines.CoroutineScope

/**
 * Activates the fallback decoder only under the same settings test that RetryHandler.c uses to
 * choose FallbackDecoderRetry.
 */
class RetryCoroutine(
    private val handler: RetryHandler
) : suspend (CoroutineScope) -> Unit {

    // Switches to the fallback decoder unless the fallback is disabled or unavailable
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = handler.fallbackSettings
        var fallback = settings.fallbackHandler
        if (settings.fallbackDisabled == true || settings.fallbackOption == null) {
            fallback = null
        }
        fallback?.activate()
    }
}
