/*
 * Passes url to the API's resetSession call and ignores any result.
 */
package app.auth

    suspend fun SsoLoginManager.resetSession(url: String) {
        dependencies.apiService.resetSession(url)
    }
