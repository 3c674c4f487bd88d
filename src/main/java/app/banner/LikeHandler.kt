/*
 * Handles a click on a call-to-action for one content id, with likedState used as a busy flag set
 * at the start of each click. The Didomi consent status for one vendor decides whether like and
 * unlike actions are refused on the spot. Every other path hands the CTA to the login flow with
 * navigation and completion actions attached.
 */
package app.banner

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.account.LikedContentState
import app.actions.CtaNavigateAction
import app.carousel2.ConsentAction
import app.completion.CtaCompletionAction
import app.login2.ContentRestrictions
import app.login2.LoginLauncher
import app.model2.PageCta
import app.nav.HostController

/**
 * Gère le clic sur un CTA ; le bouton "J'aime" (Like) exige le consentement Didomi.
 */
class LikeHandler(
    val viewModel: AccountViewModel,
    val contentId: String,
    val activity: Activity?,
    val host: HostController,
    val likedState: MutableState<Boolean>,
) {
    fun toggleLike(cta: PageCta, isFavorite: Boolean) {
        // A second click while the flag is still true is ignored; the flag is cleared on the
        // no-consent path and by the lambda given to the login flow.
        if (likedState.value) return
        likedState.value = true

        viewModel.didomiLazy.value
        val hasConsent = try {
            // Consentement du vendor Didomi requis pour le like
            val didomi = io.didomi.sdk.Didomi.getInstance()
            // An SDK that is not ready, a missing vendor entry or an enabled value other than true
            // all count as no consent, as does any exception.
            if (didomi.isReady()) {
                val vendorId = "rumo-DG3r3p3q"
                val userStatus = didomi.getCurrentUserStatus()
                val vendorStatus = userStatus.vendors[vendorId]
                vendorStatus?.enabled == true
            } else false
        } catch (e: Exception) {
            android.util.Log.e("AccountViewModel", "Erreur lors de la vérification du consentement Didomi pour le like", e)
            false
        }

        if (!hasConsent) {
            // Without consent only like and unlike CTAs stop here; other CTA types still reach the
            // login flow.
            if (ConsentAction.parse(cta.type) == ConsentAction.j_aime ||
                ConsentAction.parse(cta.type) == ConsentAction.j_aime_retirer
            ) {
                likedState.value = false
                viewModel.applyLikedChange(LikedContentState.NO_CONSENT, contentId)
                return
            }
        }

        LoginLauncher.launchLoginFlow(
            activity as ComponentActivity,
            host,
            ContentRestrictions(4, isFavorite, cta.authLocked),
            { likedState.value = false },
            onSuccess = CtaNavigateAction(cta, host, 1),
            onBack = CtaCompletionAction(cta, viewModel, contentId, likedState, host),
        )
    }
}
