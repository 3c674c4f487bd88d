package app.login

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import app.account.ViewModelBundle
import app.carousel2.ToastType
import com.velnemex.ethanol.tv.R
import kotlinx.coroutines.flow.drop
import settings.SettingsViewModel

/** Collects the view model's login mode and shows a toast for each change after the first value. */
class QrCodeCollector(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val config: ViewModelBundle
) {
    suspend fun collect() {
        // snapshotFlow emits again each time snapshot state read by the supplier changes.
        val flow = snapshotFlow { viewModel.loadingState.value }.drop(1)
        flow.collect { enabled ->
            val resId = if (enabled) R.string.login_mode_credentials_enabled else R.string.login_mode_qr_enabled
            config.toastViewModel.showToast(context.getString(resId), ToastType.DEFAULT, null)
        }
    }
}
