/*
 * Shows an ErrorInfo built from the key, type and limit on the holder's snackbar host, if one is
 * set.
 */
package app.account

import app.carousel2.ToastType
import app.carousel2.ErrorInfo

class SaveItemCoroutine(private val repository: ToastViewModel, private val key: String, private val type: ToastType?, private val limit: Int?) {
    suspend operator fun invoke() {
        repository.snackbarHostState?.showSnackbar(ErrorInfo(key, type, limit))
    }
}
