package app.account

import app.carousel2.ErrorCategory
import app.carousel2.ErrorInfo

class SaveItemCoroutine(private val repository: ToastViewModel, private val key: String, private val type: ErrorCategory?, private val limit: Int?) {
    suspend operator fun invoke() {
        // Does nothing when snackbarHostState is null.
        repository.snackbarHostState?.a(ErrorInfo(key = key, type = type, limit = limit))
    }
}
