package app.util5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SettingsUi {
    /**
     * The settings page's list, on the left part of the screen; [content] adds its rows, which
     * start right of the side menu (the content pages' 105 start), so LEFT reaches the menu.
     */
    @Composable
    fun SettingsList(modifier: Modifier?, content: LazyListScope.() -> Unit) {
        LazyColumn(
            modifier = (modifier ?: Modifier).fillMaxWidth(0.4f).fillMaxHeight(),
            contentPadding = PaddingValues(start = 105.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}
