package app.login

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import app.account.ViewModelBundle
import app.ads.flow.MultiStepCollector
import app.flow.StateFlowFactory
import settings.SettingsViewModel

/** Collects the view model's login state into a [MultiStepCollector]. */
class QrCodeCollector(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val config: ViewModelBundle
) {
    suspend fun collect() {
        // snapshotFlow emits again each time snapshot state read by the supplier changes.
        val flow = StateFlowFactory.of(
            snapshotFlow(StateSupplier(viewModel, 2)),
            1
        )
        flow.collect(MultiStepCollector(7, context, config))
    }
}
