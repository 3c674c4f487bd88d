package app.account

import app.ads.flow.FlowForwarder
import app.compose.lambda.ComposeEffects

/**
 * Started from the banner view model's init, so it runs in that view model's scope.
 */
class CollectBannerCoroutine(private val viewModel: VideoBannerViewModel) {
    suspend operator fun invoke() {
        f0.b_2.x(ComposeEffects(2, viewModel)).c(FlowForwarder(27, viewModel))
    }
}
