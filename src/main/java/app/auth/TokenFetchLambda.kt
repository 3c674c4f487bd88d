package app.auth

import android.content.Context
import android.net.Uri
import logging.Logger2
import kotlinx.coroutines.withTimeout

/**
 * call the SFR content provider
 */
class TokenFetchLambda(private val context: Context) {

    /**
     * Returns whatever SfrTokenQuery yields. After 10 seconds withTimeout throws
     * TimeoutCancellationException instead of returning null.
     */
    suspend operator fun invoke(): SFRToken? {
        val entry = "SFRProvider"
        Logger2.log(entry, "Récupération du token demandée")
        val uri = Uri.parse("content://com.sfr.partner_api.user_provider/user")
        // the provider query is abandoned after 10 seconds
        return withTimeout(10000L) { SfrTokenQuery(context, uri).query() }
    }
}
