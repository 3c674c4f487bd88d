package app.di2

import app.util2.LicenseConfig
import dagger.internal.Provider
import media.session.ByteArrayPool
import media.session.SessionModule

/**
 * The members of SwitchingProvider.java that build; that file stays excluded until the rest of it
 * (the ids 1 to 3 of the other components, AppComponent3, AppComponent5 and ServiceComponentImpl)
 * does; id 0 is ComponentImpl's ad scope entry (ComponentEntry, which the first text names
 * ComponentBuilder); id 4's MapperModule is the ad graph's app.util2.LicenseConfig.
 * Provider whose get() result depends on switchId: ids 4 to 7 return null, and any other id
 * returns the held instance.
 */
class SwitchingProvider(@JvmField val switchId: Int, @JvmField val instance: Any?) : Provider<Any?> {

    override fun get(): Any? =
        // A held instance of the wrong type for its id throws ClassCastException only when get()
        // runs, not when the provider is created.
        when (switchId) {
            // ids 4 to 7 provide null; the held instance is only null-checked
            4 -> { (instance as LicenseConfig).javaClass; null }
            5 -> { (instance as SessionModule).javaClass; null }
            6, 7 -> { (instance as ByteArrayPool).javaClass; null }
            // The playlist component's entry for its ad scope (AdsController), scope id 0.
            0 -> (instance as ComponentImpl).let { ComponentEntry(it.parent, it.self, 0) }
            in 0..3 -> throw IllegalStateException("SwitchingProvider id $switchId is not built yet")
            // any other id hands out the held instance as is
            else -> instance
        }

    companion object {
        /**
         * Rejects null at creation and uses id 8, which falls to the default branch, so get()
         * returns this same instance on every call.
         */
        @JvmStatic
        fun withInstance(instance: Any?): SwitchingProvider {
            if (instance == null) {
                throw NullPointerException("instance cannot be null")
            }
            return SwitchingProvider(8, instance)
        }
    }
}
