package app.account

import androidx.compose.material3.SnackbarHostState
import app.carousel2.ErrorInfo
import app.carousel2.ToastType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToastViewModelTest {

    @Test
    fun showToastReplacesTheShownToastWithTheNewOne() {
        val viewModel = ToastViewModel()
        val host = SnackbarHostState()
        viewModel.snackbarHostState = host

        viewModel.showToast("Écran de veille activé", ToastType.GREEN, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Écran de veille activé", host.currentSnackbarData?.visuals?.message)

        viewModel.showToast("Écran de veille désactivé", ToastType.RED, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = host.currentSnackbarData?.visuals as ErrorInfo
        assertEquals("Écran de veille désactivé", shown.message)
        assertEquals(ToastType.RED, shown.details)
    }
}
