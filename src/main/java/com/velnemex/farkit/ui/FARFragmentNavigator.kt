/*
 * A FragmentNavigator that keeps its own deque of destination ids, with each id matched to a
 * FragmentManager back-stack entry named "position-destinationId". navigate creates the fragment,
 * either hides the current fragment and adds the new one (when extras are given) or replaces it,
 * then records the id. popBackStack rebuilds the top entry's name from the deque size and last id
 * and pops that entry. The deque is saved and restored as an int array, so it stays in step with
 * the manager's entries across state loss.
 */
package com.velnemex.farkit.ui

import app.log.Logger
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import java.util.ArrayDeque

/**
 * Fragment Navigator that has custom logic for popping the backstack
 *
 */
@Navigator.Name("farkit_fragment")
open class FARFragmentNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int,
) : FragmentNavigator(context, manager, containerId) {
    private val TAG = FARFragmentNavigator::class.java.simpleName
    /**
     * Destination ids in navigation order, with the last one on top. Its size gives the position
     * part of each entry name.
     */
    private val backStack = ArrayDeque<Int>()
    private val KEY_BACK_STACK_IDS = "farkit-nav-fragment:navigator:backStackIds"

    /**
     * For example, the third entry for destination 42 is named "3-42". popBackStack depends on
     * building exactly the name that navigate used.
     */
    private fun generateBackStackName(
        backStackIndex: Int,
        destId: Int,
    ): String =
        "$backStackIndex-$destId"

    /**
     * The deque is replaced only when a saved array is present. Otherwise the current contents are
     * kept.
     */
    override fun onRestoreState(savedState: Bundle) {
        val backStackIds = savedState.getIntArray(KEY_BACK_STACK_IDS)
        if (backStackIds != null) {
            backStack.clear()
            for (id in backStackIds) {
                backStack.add(id)
            }
        }
    }

    override fun onSaveState(): Bundle? {
        val savedState = Bundle()
        // ArrayDeque iterates from head to tail, so the array runs from the bottom entry to the
        // top entry and restores in the same order.
        val backStackIds = IntArray(backStack.size)
        var index = 0
        for (id in backStack) {
            backStackIds[index++] = id
        }
        savedState.putIntArray(KEY_BACK_STACK_IDS, backStackIds)
        return savedState
    }

    override fun popBackStack(): Boolean {
        if (backStack.isEmpty()) {
            return false
        }

        // FragmentManager does not accept back-stack changes once its state is saved. Returning
        // false here leaves the deque unchanged.
        if (manager.isStateSaved) {
            Logger.log(TAG, "Ignoring popBackStack() call: FragmentManager has already saved its state")
            return false
        }

        // With deque [5, 8], this pops "2-8" and anything above it, and then drops 8 from the
        // deque.
        manager.popBackStack(
            generateBackStackName(backStack.size, backStack.peekLast()),
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )
        backStack.removeLast()
        return true
    }

    override fun navigate(
        destination: FragmentNavigator.Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?,
    ): NavDestination? {
        var className = destination.className
        // Relative class names are resolved against the app package
        if (className[0] == '.') {
            className = context.packageName + className
        }
        // Arguments are set on the new fragment before it goes into the transaction.
        val fragment = manager.fragmentFactory.instantiate(context.classLoader, className)
        fragment.arguments = args
        val ft = manager.beginTransaction()
        setCustomTransactionAnimations(ft, navOptions)
        if (navigatorExtras != null) {
            // Keep the current fragment and add the new one on top of it
            val primaryFragment = manager.primaryNavigationFragment
            if (primaryFragment != null) {
                ft.hide(primaryFragment)
            }
            ft.add(containerId, fragment)
        } else {
            ft.replace(containerId, fragment)
        }
        // Making the new fragment primary means the next navigation with extras hides this
        // fragment.
        ft.setPrimaryNavigationFragment(fragment)

        // The first fragment is committed without addToBackStack but is still recorded in the
        // deque.
        val initialNavigation = backStack.isEmpty()
        val isSingleTopReplacement = navOptions != null && !initialNavigation &&
                navOptions.shouldLaunchSingleTop() && backStack.peekLast() == destination.id
        val isAdded = when {
            initialNavigation -> true
            // No id is pushed and navigate returns null. With deque [5, 7] and a single-top
            // navigation to 7, "2-7" is popped and a new "2-7" is added.
            isSingleTopReplacement -> {
                // Single Top means we only want one instance on the back stack
                if (backStack.size > 1) {
                    // If the Fragment to be replaced is on the FragmentManager's
                    // back stack, a simple replace() isn't enough so we
                    // remove it from the back stack and put our replacement
                    // on the back stack in its place
                    manager.popBackStack(
                        generateBackStackName(
                            backStack.size,
                            backStack.peekLast(),
                        ),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE,
                    )
                    ft.addToBackStack(generateBackStackName(backStack.size, destination.id))
                }
                false
            }
            else -> {
                // With deque [5, 8] and destination 9, the entry is "3-9", and appending 9 makes
                // the size 3 to match.
                ft.addToBackStack(generateBackStackName(backStack.size + 1, destination.id))
                true
            }
        }
        ft.setReorderingAllowed(true)
        ft.commit()
        // The commit succeeded, update our view of the world
        return if (isAdded) {
            // Only added destinations are pushed, so the deque size keeps matching the position
            // part of the entry names.
            backStack.add(destination.id)
            destination
        } else {
            null
        }
    }

    /**
     * A value of -1 means the animation is unset. If any animation is set, each unset one becomes
     * 0 (none): enter = a, with the rest unset, gives (a, 0, 0, 0). If none are set, the
     * transaction is left untouched.
     */
    fun setCustomTransactionAnimations(ft: FragmentTransaction, navOptions: NavOptions?) {
        val enter = navOptions?.enterAnim ?: -1
        val exit = navOptions?.exitAnim ?: -1
        val popEnter = navOptions?.popEnterAnim ?: -1
        val popExit = navOptions?.popExitAnim ?: -1
        if (enter != -1 || exit != -1 || popEnter != -1 || popExit != -1) {
            ft.setCustomAnimations(
                if (enter != -1) enter else 0,
                if (exit != -1) exit else 0,
                if (popEnter != -1) popEnter else 0,
                if (popExit != -1) popExit else 0,
            )
        }
    }
}
