/*
 * Holds a preview URL and a selected URL as Compose state. setUrl ignores null or empty input, and
 * selectedUrlState is the same state object as selectedUrl, not a copy.
 */
package app.account

import androidx.lifecycle.ViewModel
import app.di.AppContainer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PreviewViewModel(val appContainer: AppContainer) : ViewModel() {
    val url: MutableState<String?> = mutableStateOf(null)
    val selectedUrl: MutableState<String?> = mutableStateOf(null)
    val selectedUrlState = selectedUrl
    val isLoading = mutableStateOf(false)

    fun setUrl(url: String?, setAsSelected: Boolean) {
        if (url.isNullOrEmpty()) return
        this.url.value = url
        if (setAsSelected) {
            this.selectedUrl.value = url
        }
    }

}
