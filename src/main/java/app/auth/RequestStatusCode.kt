/*
 * Sends a request for one content id and returns its HTTP status code.
 */
package app.auth

class RequestStatusCode(
  private val repository: SsoLoginManager,
  private val contentId: String,
) {
  suspend fun run(): Int = repository.dependencies.apiService.sendRequest(contentId).code()
}
