package app.util5

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** While the side menu is open, back closes it; otherwise back goes to the handlers below. */
@Composable
fun MenuBackHandler(navController: NavHostController, menuOpened: MutableState<Boolean>) {
    BackHandler(enabled = menuOpened.value) {
        menuOpened.value = false
    }
}
