package app.auth

import androidx.datastore.preferences.core.MutablePreferences
import com.velnemex.ethanol.repository.rmc.data.User

/**
 * DataStore edit that stores refreshed tokens of the automatic (non-SSO) user under the backup key;
 * a null user removes it.
 */
class UserUpdateAction(private val user: User?, private val repository: UserRepository) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        if (user != null) {
            preferences[UserRepository.BACKUP_USER_KEY] = repository.userAdapter.toJson(user)
        } else {
            preferences.remove(UserRepository.BACKUP_USER_KEY)
        }
    }
}
