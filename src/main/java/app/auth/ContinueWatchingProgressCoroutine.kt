package app.auth

import com.velnemex.ethanol.repository.rmc.impl.ContinueWatchingProgressBody

    /**
     * True only for a 2xx response. The response body is never read.
     */
    suspend fun RmcRepository.continueWatchingProgress(
        contentId: String,
        progress: Int
    ): Boolean =
        dependencies.rmcApi().updateContinueWatching(contentId, ContinueWatchingProgressBody(progress)).isSuccessful
