/*
 * Sends consentString as a user update and discards the response.
 */
package app.auth

import com.velnemex.ethanol.repository.rmc.impl.UserUpdateRequest

    suspend fun SsoLoginManager.updateUser(consentString: String) {
        dependencies.apiService.updateUser(UserUpdateRequest(consentString))
    }
