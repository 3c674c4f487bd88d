package app.util5

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** Back on a page opens the side menu; while the menu is open, back goes to the handlers below. */
@Composable
fun MenuBackHandler(navController: NavHostController, menuOpened: MutableState<Boolean>) {
    BackHandler(enabled = !menuOpened.value && navController.currentBackStackEntry != null) {
        menuOpened.value = true
    }
}
