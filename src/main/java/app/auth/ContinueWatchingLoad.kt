/*
 * Fetches one profile's continue-watching entries from the API and maps each to an app item,
 * keeping only its id, progress and duration.
 */
package app.auth

import app.model2.ContinueWatchingItem

class ContinueWatchingLoad(
  private val repository: SsoLoginManager,
  private val profileId: String,
) {
  suspend fun run(): List<ContinueWatchingItem> {
    val api = repository.dependencies.apiService
    return api.getContinueWatching(profileId).continueWatching.map { item ->
      ContinueWatchingItem(
        id = item.id,
        progress = item.progress,
        duration = item.duration,
      )
    }
  }
}
