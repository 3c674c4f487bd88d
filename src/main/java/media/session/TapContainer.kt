package media.session

import app.di2.SwitchingProvider
import dagger.internal.Provider

/**
 * The ad scope's "primaryView" factory as AdsController.initComponents names it: three inputs,
 * the context (the player graph's SwitchingProvider), the ad player factory and the ad view
 * group's holder. No class of that name stands; it is app.ads.ServiceFactory2's variant 2 (the
 * GalveZo state: the context, the ad player factory's player and the holder's listeners), whose
 * first constructor takes the module first.
 */
@Suppress("FunctionName")
fun TapContainer(context: SwitchingProvider, adPlayerFactory: Provider<*>, listenerHolder: Provider<*>): Provider<Any> =
    app.ads.ServiceFactory2(adPlayerFactory, listenerHolder, context, 2)
