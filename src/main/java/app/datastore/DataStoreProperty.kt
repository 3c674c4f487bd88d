/*
 * Lazily creates one preferences DataStore per property instance, for use as a delegate on a
 * Context. The first getValue call switches to the application context, asks produceMigrations for
 * migrations, and builds the store in the given scope with fileName as its backing file. Later
 * calls return the cached store.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

internal class DataStoreProperty(
  internal val fileName: String,
  private val produceMigrations: (Context) -> List<Any?>,
  private val scope: CoroutineScope
) {
  private val lock = Any()

  @Volatile
  private var dataStore: DataStore<Preferences>? = null

  operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
    // Double-checked locking: the volatile field is read without the lock, then checked again
    // inside it, so racing threads create only one store.
    return dataStore ?: run {
      synchronized(lock) {
        if (dataStore == null) {
          // Both the migrations and the file path use the application context, not thisRef itself.
          val applicationContext = thisRef.applicationContext
          val list =
            produceMigrations(applicationContext)
          // Supplies the backing file of this store
          @Suppress("UNCHECKED_CAST")
          dataStore = PreferenceDataStoreFactory.create(
            corruptionHandler = null,
            migrations = list as List<DataMigration<Preferences>>,
            scope = scope,
          ) { applicationContext.preferencesDataStoreFile(fileName) }
        }

        // This cannot be null here, because the field was set just above or by an earlier caller
        // holding the same lock.
        dataStore!!
      }
    }
  }
}
