package app.auth

import logging.Logger2
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the HTTP log lines of the backend clients to the debug log; kind 0 logs under the Rmc tag,
 * every other kind under the Sfr tag (the same logger as SwitchDispatcher.g, whose other roles need
 * the player SDK).
 */
class NetworkLogger(val kind: Int) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        when (kind) {
            0 -> Logger2.log("RmcClient-HTTP", message)
            else -> Logger2.log("SfrClient-HTTP", message)
        }
    }
}
