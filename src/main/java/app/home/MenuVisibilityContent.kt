/*
 * Supplies the animated content for the navigation menu, wiring focus tracking and item selection
 * back into the activity.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.menu.NavigationMenu
import com.velnemex.ethanol.tv.ui.MainActivity

/**
 * Shows at most the first nine configured menu items and mirrors the menu's focus into
 * menuFocused. A chosen entry goes to the activity's onMenuItemSelected together with menuOpen.
 */
fun MenuVisibilityContent(
    focusRequester: FocusRequester,
    activity: MainActivity,
    itemFocusRequester: FocusRequester,
    menuFocused: MutableState<Boolean>,
    selectedItem: MutableState<String>,
    menuOpen: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    NavigationMenu(
        Modifier
            .focusRequester(focusRequester)
            .onFocusChanged { menuFocused.value = it.hasFocus },
        activity.menuProvider.config.items.take(9),
        selectedItem.value,
        activity.mainViewModel.currentRoute.value,
        itemFocusRequester,
        { entry -> activity.onMenuItemSelected(entry, menuOpen) }
    )
}
