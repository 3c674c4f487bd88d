package app.datastore

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

internal class DataStoreProperty(
  internal val fileName: String,
  private val produceMigrations: (Context) -> List<Any?>,
  private val scope: CoroutineScope
) {
  private val lock = Any()

  @Volatile
  private var dataStore: V1.d_2? = null

  operator fun getValue(thisRef: Context, property: KProperty<*>): V1.d_2 {
    return dataStore ?: run {
      synchronized(lock) {
        if (dataStore == null) {
          val applicationContext = thisRef.applicationContext
          val list =
            produceMigrations(applicationContext)
          // Supplies the backing file of this store
          val produceFile = Ah.k_2(16, applicationContext, this)
          val storage = S1.Q_2(Qb.c_2(6, produceFile))
          val corruptionHandler = Ke.g_2(18)
          val initTasks = listOf(S1.c_2(list, null))
          val delegate = S1.L_2(storage, initTasks, corruptionHandler, scope)
          dataStore = V1.d_2(V1.d_2(delegate))
        }

        dataStore!!
      }
    }
  }
}
