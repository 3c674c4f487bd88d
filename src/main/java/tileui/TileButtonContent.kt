package tileui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.carousel2.ConsentAction
import app.theme.AppTheme
import buttons.labelOf

/**
 * The inside of a tile button: [text], or without it the label of [type], centred, in the tile's
 * content colour for its focus state (onAccent on the focused accent container).
 */
@Composable
fun TileButtonContent(type: ConsentAction, text: String?, isFocused: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text ?: labelOf(type),
            color = if (isFocused) AppTheme.colors.onAccent else AppTheme.colors.onSurface
        )
    }
}
