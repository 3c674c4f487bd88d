/*
 * Completes pending navigator transitions once two checks pass: the route from navState.a_6.s0()
 * equals the value of navState.d, and either navGraph.b.f.x() is null or that value is the target
 * entry. When both pass, every pending entry is reported to the navigator as complete, and every
 * transition entry except the one keyed by the current entry's id is removed.
 */
package app.navigation

import androidx.collection.MutableObjectFloatMap
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import v.w0_2
import app.nav.w_2

/**
 * Side-effect class that handles transition completion when the target entry is reached.
 */
internal class TransitionCompleteEffect(
  private val navState: w0_2,
  private val navGraph: w_2,
  private val targetEntry: NavBackStackEntry,
  private val transitioningEntries: MutableObjectFloatMap<String>,
  private val pendingEntries: MutableState<List<NavBackStackEntry>>,
  private val navigator: ComposeNavigator,
) {
  fun run() {
    val destinationRoute = navState.a_6.s0()
    val currentEntry = navState.d

    val destinationMatchesCurrent = destinationRoute == currentEntry.value
    val backStackIsComplete =
      navGraph.b.f.x() == null || currentEntry.value == targetEntry

    val shouldComplete =
      destinationMatchesCurrent && backStackIsComplete
    // If either check fails, the pending entries and the map stay unchanged.
    if (!shouldComplete) return

    pendingEntries.value.forEach { navigator.onTransitionComplete(it) }
    transitioningEntries.removeIf { key, _ -> key != currentEntry.value.id }
  }
}
