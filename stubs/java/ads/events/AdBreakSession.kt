// Stand-in for the IAB Open Measurement (OM SDK) viewability session of one ad break, which no registry
// serves (IMA bundles it only obfuscated). It measures nothing: it takes the inputs that
// app/ads/AdBreakLoader hands it, and dispose() has nothing to end.
package ads.events

import ads.model2.PlaylistItem

class AdBreakSession(
    adBreak: PlaylistItem,
    player: Any,
    events: AdSessionEvents,
    adsSession: Any?,
    configHolder: Any?,
    handlerDispatcher: Any?,
    sessionContext: Any?,
) {
    fun dispose() {}
}
