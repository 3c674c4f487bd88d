package navigation

import android.os.Bundle
import androidx.lifecycle.B
import androidx.lifecycle.z_2
import app.dispatch.ToStringHelper
import app.nav.s_2
import app.nav.w_2

/**
 * A lifecycle observer that reports navigation destinations to an analytics backend.
 *
 * On resume it registers itself with the navigation controller and tracks the top-most
 * back stack entry; on pause it stops the current destination and unregisters itself.
 */
class DestinationTracker(
  val includeArguments: Boolean,
  val destinationPredicate: Nb.g_2,
  val controller: w_2,
  val analytics: jb.e_2
) : z_2 {
  override fun b(
    source: B, event: androidx.lifecycle.s_2
  ) {
    when (event) {
      androidx.lifecycle.s_2.ON_RESUME -> {
        controller.b.apply {
          // Registered before the initial entry is tracked, and removed again on pause.
          q.add(this@DestinationTracker)

          // Check for initial top-most app launch entry
          if (!f.isEmpty()) {
            // Only the last entry of f is tracked; an empty f tracks nothing.
            val entry = f.last() as v3.i_2
            val destination = entry.b
            val arguments = entry.h.a()
            trackDestination(a_6, destination, arguments)
          }
        }
      }
      androidx.lifecycle.s_2.ON_PAUSE -> {
        // The previous destination is reported to analytics.d before the tracker unregisters.
        controller.b.g()?.let { previousEntry ->
          (previousEntry.b.e as String?)?.let { previousName -> analytics.d(previousName) }
        }
        controller.b.q.remove(this)
      }
      else -> {}
    }
  }

  fun trackDestination(
    controller: w_2, destination: s_2, bundle: Bundle?
  ) {
    // accept runs for every destination, but a runs only when the destination has a name.
    if (!destinationPredicate.accept(destination)) return
    // A destination without a String name is not reported.
    val destinationName = destination.b.e as String? ?: return
    destinationPredicate.a(destination)

    val arguments: MutableMap<String, Any?> = bundle?.let {
      val arguments = mutableMapOf<String, Any?>()
      if (includeArguments) {
        // Each key gets a prefix, e.g. key "id" becomes "view.arguments.id"; without a bundle or
        // includeArguments the map starts empty.
        it.keySet().forEach { key -> arguments["view.arguments.$key"] = it[key] }
      }
      arguments
    } ?: mutableMapOf()
    // Always set last, so it overwrites any argument with the same key.
    arguments[ToStringHelper.attributeKey(3)] = Ta.a.COMPOSE
    val destinationLabel = destinationName
    analytics.b(destinationName, destinationLabel, arguments)
  }
}
