package analytics

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handler d'exceptions pour les scopes coroutines du module Analytics.
 * Le type 0 journalise l'erreur, les autres l'ignorent.
 */
class AnalyticsExceptionHandler(key: CoroutineContext.Key<*>, private val kind: Int) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Receives only exceptions not caught inside the launched coroutine. Any kind other than 0
     * drops them without logging.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            0 -> {
                val message = "Erreur réseau Imagino interceptée silencieusement : ${exception.message}"
                Log.e("ImaginoAnalyticsModule", message, null)
            }
            else -> {}
        }
    }
}
