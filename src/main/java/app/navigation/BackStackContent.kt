/*
 * Composable content for one back stack entry inside an animated navigation host. It picks the
 * entry to render: the passed entry while a transition runs or when transitionState.c holds the
 * entry this object was built for, otherwise the last matching entry still in the back stack list.
 * The chosen entry is rendered inside ProvideAppContent with the saveable state holder, and only
 * ComposeNavigator destinations have their content invoked.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import v.e0_2

/**
 * Renders the content of a back stack entry while it is still shown.
 */
internal class BackStackContent(
    private val transitionState: e0_2,
    private val entry: NavBackStackEntry,
    private val saveableStateHolder: SaveableStateHolder,
    private val isTransitioning: State<Boolean>,
    private val backStackEntries: MutableState<List<NavBackStackEntry>>,
) {
  @Composable
  operator fun invoke(
      scope: AnimatedContentScope,
      entry: NavBackStackEntry,
  ) {
    // Compares against the constructor's entry, not the parameter, and the two may differ.
    val isCurrent = transitionState.c.value == this.entry
    val entryToRender =
        when {
          isTransitioning.value -> {
            entry
          }
          isCurrent -> {
            entry
          }
          else -> {
            // The entry may have left the back stack without animating; then nothing is rendered.
            backStackEntries.value.lastOrNull { entry == it }
          }
        }
    if (entryToRender != null) {
      ProvideAppContent(entryToRender, saveableStateHolder) {
        val destination = entryToRender.destination
        // Destinations of any other type render nothing; the return only leaves the lambda.
        val composable = destination as? ComposeNavigator.Destination ?: return@ProvideAppContent
        composable.content.invoke(scope, entryToRender)
      }
    }
  }
}
