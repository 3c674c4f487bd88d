package interstitial

import app.ads.AdClickHandler
import app.ads.flow.Timeline
import app.selection.EventDispatcher
import media.config.PlayerConfig
import session.SessionContext

/**
 * The interstitial ad loader's six inputs in one holder (AdItemFactory calls it
 * InterstitialContext, ComponentFactory2 InterstitialComponents, ModuleFactory AdConfig), in
 * InterstitialAdLoader's order; AdItemFactory reads the content duration from its timeline.
 * [assetFactory] is the loader's asset list fetcher.
 */
class InterstitialContext(
    @JvmField val timelineTracker: Timeline,
    @JvmField val adStateHolder: AdClickHandler,
    @JvmField val playerConfig: PlayerConfig,
    @JvmField val sessionContext: SessionContext,
    @JvmField val assetFactory: AdHolder,
    @JvmField val dispatcher: EventDispatcher,
)
