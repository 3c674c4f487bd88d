package app.account

import androidx.lifecycle.ViewModel
import app.di.AppContainer
import f0.i0_2

class PreviewViewModel(val appContainer: AppContainer) : ViewModel() {
    val url: i0_2<String?> = f0.b_2.s(null)
    val selectedUrl: i0_2<String?> = f0.b_2.s(null)
    /**
     * Same instance as selectedUrl, not a copy.
     */
    val selectedUrlState = selectedUrl
    val isLoading = f0.b_2.s(false)

    fun setUrl(url: String?, setAsSelected: Boolean) {
        // Null or empty URLs are ignored, so neither url nor selectedUrl is ever cleared here.
        if (url.isNullOrEmpty()) return
        this.url.value = url
        if (setAsSelected) {
            this.selectedUrl.value = url
        }
    }

}
