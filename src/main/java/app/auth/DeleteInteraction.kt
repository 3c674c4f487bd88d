/*
 * Deletes one interaction of a profile by sending its id as a one-element list, and returns the
 * response's HTTP status code.
 */
package app.auth

import com.velnemex.ethanol.repository.rmc.data.DeleteInteractionRequest

class DeleteInteraction(
  private val repository: SsoLoginManager,
  private val profileId: String,
  private val interactionId: String,
) {
  suspend fun run(): Int {
    val api = repository.dependencies.apiService
    return api.deleteInteraction(profileId, DeleteInteractionRequest(listOf(interactionId)))
      .code()
  }
}
