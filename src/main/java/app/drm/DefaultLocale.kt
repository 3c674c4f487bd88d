package app.drm

import dagger.internal.Provider

/**
 * The player graph's binding of the DRM licence request builder (ServiceFactory2 case 8 hands it
 * to the DRM session factory). No caller calls a member on it.
 */
class DefaultLocale private constructor() : Provider<DefaultLocale>, LicenseRequestBuilder {
    override fun get(): DefaultLocale = this

    companion object {
        @JvmField
        val instance = DefaultLocale()
    }
}
