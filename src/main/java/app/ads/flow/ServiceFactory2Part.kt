package app.ads.flow

import android.content.Context
import alsania.PlayerEnvironment
import app.drm.LicenseRequestBuilder
import app.drm3.DrmSessionFactory
import app.drm3.DrmSessionStore
import app.player5.LoadErrorHandler
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher

/**
 * The cases of ServiceFactory2.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds the object selected by
 * caseIndex from six providers.
 */
class ServiceFactory2(
    @JvmField val providerOne: Provider<*>,
    @JvmField val providerTwo: Provider<*>,
    @JvmField val providerThree: Provider<*>,
    @JvmField val providerFour: Provider<*>,
    @JvmField val providerFive: Provider<*>,
    @JvmField val providerSix: Provider<*>,
    @JvmField val caseIndex: Int,
) : Provider<Any> {
    override fun get(): Any = when (caseIndex) {
        8 -> DrmSessionFactory(
            providerOne.get() as DrmSessionStore,
            providerTwo.get() as Context,
            providerThree.get() as PlayerEnvironment,
            providerFour.get() as MainHandlerDispatcher,
            providerFive.get() as LicenseRequestBuilder,
            providerSix.get() as LoadErrorHandler,
        )
        else -> throw IllegalStateException("ServiceFactory2 case $caseIndex is not built yet")
    }
}
