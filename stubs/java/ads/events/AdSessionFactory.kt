// Stand-in for the IAB Open Measurement (OM SDK) viewability session factory, which no registry serves
// (IMA bundles it only obfuscated). It measures nothing: it only holds the providers of the inputs that
// app/ads/AdBreakLoader hands to each AdBreakSession.
package ads.events

import dagger.internal.Provider

class AdSessionFactory(@JvmField val providers: Providers) {

    class Providers(
        @JvmField val adsSessionProvider: Provider<*>,
        @JvmField val configHolderProvider: Provider<*>,
        @JvmField val handlerDispatcherProvider: Provider<*>,
        @JvmField val sessionContextProvider: Provider<*>,
    )
}
