package app.actions

import app.model2.PageCta
import app.nav.HostController
import app.util5.LayoutHelper

/**
 * Opens the page a call to action points at, when it has an endpoint: its route (uriToRoute), or
 * the error route when no screen is registered for it.
 */
class CtaNavigateAction(
    val cta: PageCta,
    val host: HostController,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val endpoint = cta.endpoint ?: return
        LayoutHelper.navigateSafely(host, LayoutHelper.uriToRoute(endpoint).path)
    }
}
