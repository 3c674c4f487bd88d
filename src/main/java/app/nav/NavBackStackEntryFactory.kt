/*
 * Creates a back stack entry with a fresh random UUID string as its id, so repeated calls with
 * identical arguments still produce distinct entries.
 */
package app.nav

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.util.UUID

object NavBackStackEntryFactory {
  @JvmStatic
  fun createEntry(
    host: A2.k_2?,
    destination: NavDestination,
    bundle: Bundle?,
    hostLifecycleState: Lifecycle.State,
    viewModelStoreProvider: NavViewModelStoreProvider?
  ): NavBackStackEntry {
    val id = UUID.randomUUID().toString()
    return NavBackStackEntry(host, destination, bundle, hostLifecycleState, viewModelStoreProvider, id, null)
  }
}
