package app.auth

import androidx.datastore.preferences.core.Preferences
import com.velnemex.ethanol.repository.rmc.data.User
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps stored preferences to the user saved under the key chosen by [kind].
 */
class UserFlowMapper(private val delegate: FlowCollector<User?>, private val repository: UserRepository, private val kind: Int) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // kind 0 selects the backup user. Every other value selects the regular user.
        val key = if (kind == 0) UserRepository.BACKUP_USER_KEY else UserRepository.USER_KEY
        val json = value[key]
        // An absent key emits null rather than failing.
        val user = if (json != null) repository.userAdapter.fromJson(json) else null

        delegate.emit(user)
    }
}
