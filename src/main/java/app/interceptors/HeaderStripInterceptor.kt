/*
 * Rebuilds each outgoing request without the headers named by every HeaderFilter entry and hands
 * the copy to the wrapped chain. If building or proceeding throws IllegalStateException or
 * IOException, it logs a level 4 maintainer report and retries with the untouched request.
 */
package app.interceptors

import app.logging4.LogSource
import app.logging4.Settings2
import app.util5.L_2
import fi.Q_2
import app.util5.z_2
import ki.e_2
import java.io.IOException

public class HeaderStripInterceptor(
    private val chain: e_2,
    private val internalLogger: Settings2,
    private val headerRemover: AdHolder,
) : z_2 {
    private val innerChain = chain

    @Suppress("TooGenericExceptionCaught")
    override fun a(request: L_2): Q_2 {
        val internalLogTarget = LogSource.MAINTAINER
        try {
            val newRequestBuilder = request.b()
            // Every filter header is removed before b() builds the copy, so none of them reach the
            // downstream chain.
            HeaderFilter.entries.forEach { headerFilter ->
                newRequestBuilder.g(headerFilter.headerName)
            }
            return chain.a(newRequestBuilder.b())
        } catch (e: IllegalStateException) {
            internalLogger.reportWithDefaults(
                level = 4,
                source = internalLogTarget,
                message = ChainErrorMessages.CHAIN_BUILD_FAILURE,
                throwable = e,
            )
            // The retry keeps the call going with the original headers. An exception from this
            // second call is not caught here and propagates to the caller.
            return chain.a(request)
        } catch (e: IOException) {
            internalLogger.reportWithDefaults(
                level = 4,
                source = internalLogTarget,
                message = ChainErrorMessages.CHAIN_BUILD_FALLBACK,
                throwable = e,
            )
            return chain.a(request)
        }
    }

    override fun h(): L_2 {
        return innerChain.e
    }
}
