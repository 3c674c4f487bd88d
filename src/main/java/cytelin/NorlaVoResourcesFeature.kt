/*
 * Provides a feature named session-replay-resources. Its event listener is swapped between a
 * ModuleA placeholder and a LinearAdSurrogate bound to the SDK core as the feature initializes and
 * stops, and isInitialized tracks the same transitions.
 */
package cytelin

import android.content.Context
import app.factory.SourceFactory
import feature.Feature
import media.session.ModuleA
import policy.FeatureRetryPolicy
import norlavo.net.ResourceRequestFactory
import telemetry.SdkCore
import ui.listeners.EventListener2
import java.util.concurrent.atomic.AtomicBoolean

internal class NorlaVoResourcesFeature(private val sdkCore: SdkCore) : Feature {

    private val isInitialized = AtomicBoolean(false)

    override val name = "session-replay-resources"

    private var eventListener: EventListener2 = ModuleA(18)
    /**
     * Built once at construction from the core's internal logger and kept across stop and restart.
     */
    override val resourceRequestFactory: SourceFactory = ResourceRequestFactory(sdkCore.internalLogger)

    override fun onInitialize(appContext: Context) {
        eventListener = LinearAdSurrogate(sdkCore, 1)
        isInitialized.set(true)
    }

    override fun onStop() {
        eventListener = ModuleA(18)
        isInitialized.set(false)
    }

    override val retryPolicy: FeatureRetryPolicy
        get() = RETRY_POLICY

    companion object {

        /**
         * Every read of retryPolicy returns this one shared instance.
         */
        private val RETRY_POLICY =
            FeatureRetryPolicy.create(
                0L,
                10
            )
    }
}
