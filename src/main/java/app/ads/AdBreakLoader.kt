/*
 * Keeps at most one AdBreakSession, tied to the break in currentAdBreak. loadAdBreak does nothing
 * for the break already loaded. Otherwise it disposes the previous session and builds a new one
 * from the factory's providers, but only when the break has a ViewableImpression cue point.
 */
package app.ads

import ads.events.AdBreakSession
import ads.events.AdSessionEvents
import ads.events.RootState as AdSessionFactory
import ads.events.ViewableImpression
import ads.model2.PlaylistItem
import bridge.JsBridge
import player.events.PlayerApi as Player

internal class AdBreakLoader(
    private val sessionFactory: AdSessionFactory,
) : JsBridge {

    private var session: AdBreakSession? = null
    var currentAdBreak: PlaylistItem? = null

    override fun dispose() {
        session?.dispose()
        session = null
        currentAdBreak = null
    }

    fun loadAdBreak(adBreak: PlaylistItem, player: Player) {
        // An equal break is not reloaded, so repeated calls keep the existing session.
        if (currentAdBreak == adBreak) return
        dispose()
        // Without a ViewableImpression cue point, no session is built and currentAdBreak stays
        // null, so the next call for the same break runs this check again.
        if (adBreak.cuePoints.any { it is ViewableImpression }) {
            val sessionEvents = AdSessionEvents()
            sessionFactory.providers.let { providers ->
                session = AdBreakSession(
                    adBreak,
                    player,
                    sessionEvents,
                    providers.adsSessionProvider.get(),
                    providers.configHolderProvider.get(),
                    providers.handlerDispatcherProvider.get(),
                    providers.sessionContextProvider.get(),
                )
            }

            // Set only once a session exists; AdBreakController2.reset compares against it before
            // disposing.
            currentAdBreak = adBreak
        }
    }
}
