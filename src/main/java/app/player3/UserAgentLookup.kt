package app.player3

import android.util.Log
import android.webkit.WebSettings

/**
 * The engine's start-up task (case 6 of the first commit's merged `app.dispatch.DispatchingLambda`,
 * whose other cases do not build): reads the system's default web user agent once, off the main
 * thread, falling back to an empty one when the lookup fails.
 */
class UserAgentLookup(private val engine: BitmovinEngine) : () -> Unit {
    override fun invoke() {
        try {
            WebSettings.getDefaultUserAgent(engine.context)
        } catch (e: Exception) {
            Log.e("BitmovinEngine", "Error while getting user agent, fallback to system property", e)
        }
    }
}
