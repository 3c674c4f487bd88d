/*
 * Sends the progress value for contentId through the API service and returns true only for a 2xx
 * response.
 */
package app.auth

import com.velnemex.ethanol.repository.rmc.impl.ContinueWatchingProgressBody

    suspend fun SsoLoginManager.continueWatchingProgress(
        contentId: String,
        progress: Int
    ): Boolean =
        dependencies.apiService.updateContinueWatching(contentId, ContinueWatchingProgressBody(progress)).isSuccessful
