/*
 * A navigator for "popup" destinations that keeps its entries on the navigation state's back
 * stack. navigate pushes each entry, and popBackStack pops and then completes pending transitions.
 * dismiss pops without saving state.
 */
package com.velnemex.ethanol.common.tools

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import navigation.PopupDestination
import navigation.PopupDestinationDefaults

@Navigator.Name(PopupNavigator.NAME)
class PopupNavigator : Navigator<PopupDestination>() {
    override fun createDestination() = PopupDestination(this, PopupDestinationDefaults.content)

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
        // indexOf returns -1 when popUpTo has no transition in progress. In that case every
        // in-progress entry is marked complete; otherwise only the entries after it are.
        val destinationIndex = state.transitionsInProgress.value.indexOf(popUpTo)
        state.transitionsInProgress.value.forEachIndexed { index, entry ->
            if (index > destinationIndex) {
                onTransitionComplete(entry)
            }
        }
    }

    /**
     * navOptions and extras are ignored, and entries are pushed in list order.
     */
    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        entries.forEach { entry ->
            state.push(entry)
        }
    }

    internal val backStack get() = state.backStack

    /**
     * Pops [backStackEntry] without saving its state.
     */
    internal fun dismiss(backStackEntry: NavBackStackEntry) {
        state.pop(backStackEntry, false)
    }

    internal fun onTransitionComplete(entry: NavBackStackEntry) {
        state.markTransitionComplete(entry)
    }

    companion object {
        const val NAME = "popup"
    }
}
