package app.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.startup.CheatcodeMenu
import app.startup.FocusPropertiesHandler
import app.startup.MenuActionHandler
import com.velnemex.ethanol.tv.ui.MainActivity

/**
 * The side menu: the config's first nine entries, the selected one marked (the menu's focus
 * enters there); a click (or the
 * centre key) goes to MenuActionHandler. Right leaves the menu for the page ([pageFocusRequester]). The
 * cheat-code menu shows beside it while [cheatMenuShown] is set, its switch on [checked].
 */
class SidePanelContent(
    private val menuFocusRequester: FocusRequester,
    private val activity: MainActivity,
    private val pageFocusRequester: FocusRequester,
    private val cheatMenuShown: MutableState<Boolean>,
    private val checked: MutableState<Boolean>,
    private val exitPromptShown: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val onItemClick = remember(activity) { MenuActionHandler(activity, cheatMenuShown, 1) }
        val selected = activity.navigationViewModel.selectedUrl.value
        Row {
            Column(
                Modifier
                    .focusProperties(FocusPropertiesHandler(menuFocusRequester, 1) as FocusProperties.() -> Unit)
                    .focusGroup()
                    .focusProperties { right = pageFocusRequester }
                    .padding(32.dp),
            ) {
                for (item in activity.appContainer.config.menu.take(9)) {
                    var focused by remember { mutableStateOf(false) }
                    // A menu click selects the entry's page name, the search and settings pages
                    // their endpoint.
                    val marked = if (selected != null) {
                        selected == item.pageName || selected == item.endpoint.toString()
                    } else {
                        item.active
                    }
                    Text(
                        if (marked) "> ${item.title}" else item.title,
                        color = if (focused) Color.Black else Color.White,
                        // The menu's focus enters at the marked entry.
                        modifier = (if (marked) Modifier.focusRequester(menuFocusRequester) else Modifier)
                            .background(if (focused) Color.White else Color.Transparent)
                            .onFocusChanged { focused = it.isFocused }
                            .clickable { onItemClick(item) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
            if (cheatMenuShown.value) {
                CheatcodeMenu(remember(activity) { MenuActionHandler(activity, cheatMenuShown, 0) }, true, checked).Content()
            }
        }
    }
}
