/*
 * Composable that accepts a back-stack entry and emits nothing.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object NoOpTransitionHandler {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {}
}
