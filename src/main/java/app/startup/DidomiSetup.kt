/*
 * Waits for the app container to report that startup has finished, then picks one of two paths. If
 * consent is bypassed, it unhides the screensaver and shows its banner with no consent UI.
 * Otherwise it attaches the Didomi UI to the activity and handles consent, either at once or when
 * the SDK becomes ready.
 */
package app.startup

import androidx.lifecycle.asFlow
import logging.Logger2
import com.velnemex.ethanol.tv.ui.MainActivity
import io.didomi.sdk.Didomi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class DidomiSetup(private val activity: MainActivity) {
    suspend fun run() {
        val activity = activity
        // Suspends until startup has finished
        activity.appContainer.startupFinished.asFlow().filter { it == true }.first()
        Logger2.d(activity.TAG, "Startup finished, calling Didomi.setupUI()")
        if (activity.isConsentBypassed) {
            Logger2.d(activity.TAG, "Box Fabrikam: bypass total de l'UI Didomi")
            activity.screensaverViewModel.setHidden(false)
            activity.screensaverViewModel.showBanner()
        } else {
            Logger2.d(activity.TAG, "Startup finished, calling Didomi.setupUI()")
            val didomi = Didomi.getInstance()
            // Both branches do the same setup. The check runs it at once instead of waiting for
            // onReady.
            if (didomi.isReady()) {
                didomi.setupUI(activity)
                MainActivity.handleDidomiConsent(activity, didomi)
            } else {
                didomi.onReady {
                    didomi.setupUI(activity)
                    MainActivity.handleDidomiConsent(activity, didomi)
                }
                didomi.onError {
                    // Continue without the consent notice
                    activity.screensaverViewModel.setHidden(false)
                    activity.screensaverViewModel.showBanner()
                }
            }
        }
    }
}
