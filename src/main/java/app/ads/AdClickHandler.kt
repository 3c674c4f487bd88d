/*
 * Handles a click on an ad. It checks the click against the active ad, emits an AdClicked event on
 * the session and dispatches a click event carrying the click-through URL. If that ad is not
 * active, it reports incorrect API usage instead.
 */
package app.ads

import ads.events.AdClicked
import ads.events.AdSession
import ads.model2.PlaylistItem
import app.playback.events.AdClicked as AdClickEvent
import diagnostics.reportIncorrectApiUsage
import dispatch.MainHandlerDispatcher
import java.lang.ref.WeakReference

class AdClickHandler(
    adsLifecycleEvents: AdSession,
    callbackHandler: MainHandlerDispatcher,
) {

    /**
     * Weak references keep this handler from holding the session and dispatcher alive; once either
     * is collected, clicks are silently dropped.
     */
    private val sessionRef = WeakReference(adsLifecycleEvents)
    private val callbackRef = WeakReference(callbackHandler)

    fun onAdClicked(ad: PlaylistItem) {
        val errorMessage = "Clicked ad ${ad.id} is not active"
        sessionRef.get()?.run {
            callbackRef.get()?.run {
                // takeIf yields a non-null value only when activeAd has the clicked ad's id; any
                // mismatch, including no active ad, takes the error branch.
                takeIf { activeAd?.id == ad.id }.let { activeAd ->
                    if (activeAd == null) {
                        reportIncorrectApiUsage(
                            errorMessage
                        )
                    } else {
                        AdClicked(ad).apply {
                            // The result of tryEmit is not checked, and the dispatch below runs
                            // either way.
                            events.tryEmit(this)
                        }.apply {
                            dispatchEvent(AdClickEvent(ad.clickThroughUrl))
                        }
                    }
                }
            }
        }
    }
}
