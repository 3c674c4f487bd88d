package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.auth.UserRepository
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Property stored as JSON under [key] in the repository's preferences. Reads parse the stored text
 * with [parse]; writing null removes the key. Both block the calling thread.
 */
class JsonPreferenceDelegate<T>(
    private val repository: UserRepository,
    private val key: Preferences.Key<String>,
    private val parse: (Any?) -> Any?
) : ReadWriteProperty<Any?, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val json = runBlocking { with(repository) { repository.context.dataStore }.data.first()[key] }
        return json?.let { parse(it) as T? }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        runBlocking {
            with(repository) { repository.context.dataStore }.edit { preferences ->
                if (value == null) {
                    preferences.remove(key)
                } else {
                    preferences[key] = repository.moshi.adapter<Any>(value.javaClass).toJson(value)
                }
            }
        }
    }
}
