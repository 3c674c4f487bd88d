package app.actions

import androidx.navigation.NavHostController
import app.model2.PageCta
import app.util5.LayoutHelper

/**
 * Opens the page a call to action points at, when it has an endpoint.
 */
class CtaNavigateAction(
    val cta: PageCta,
    val host: NavHostController,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val endpoint = cta.endpoint ?: return
        host.navigate(LayoutHelper.uriToRoute(endpoint).path)
    }
}
