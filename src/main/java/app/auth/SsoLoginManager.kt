package app.auth

import android.content.Context
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.repository.rmc.impl.ConsumeCodeEntity
import java.util.ArrayList
import kotlinx.coroutines.flow.first

class SsoLoginManager(
    authProvider: AutomaticAuthProvider,
    context: Context,
    val token: String,
    appId: String,
    data: ArrayList<Any>
) {
    val dependencies = UserRepository(authProvider, context, token, appId, data)
    val dispatcher = dependencies.backupUserFlow

    val user: User?
        get() = dependencies.user

    /**
     * An error code falls back to ensureSsoUser. Success needs all three tokens; if any is null,
     * nothing is stored.
     */
    suspend fun completeSsoLogin(entity: ConsumeCodeEntity) {
        if (entity.errorCode != null) {
            ensureSsoUser()
        } else if (entity.accessToken != null && entity.refreshToken != null && entity.idToken != null) {
            // Reads the current stored user so partnerUserId and adsId carry over to the new SSO
            // user. Both stay null when no user is stored.
            val existingUser = dependencies.userFlow.first()
            storeUser(
                User(
                    accessToken = entity.accessToken,
                    refreshToken = entity.refreshToken,
                    idToken = entity.idToken,
                    authMethod = AuthMethod.SSO,
                    partnerUserId = existingUser?.partnerUserId,
                    adsId = existingUser?.adsId
                )
            )
        }
    }

    // Keeps the stored user only when the backup user signed in through SSO.
    suspend fun ensureSsoUser() {
        val backupUser = dependencies.backupUserFlow.first()
        // A missing backup user also counts as non-SSO, so the stored user is cleared.
        if (backupUser?.authMethod != AuthMethod.SSO) {
            storeUser(null)
        } else {
            storeUser(dependencies.userFlow.first())
        }
    }

    suspend fun storeUser(newUser: User?) {
        dependencies.saveUser(newUser)
    }
}
