package app.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The shade behind the side menu: a black-to-transparent gradient along the left edge, wider while
 * the cheat-code menu ([cheatMenuShown]) is open beside it.
 */
class MenuContent(private val kind: Int, private val cheatMenuShown: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Box(
            Modifier
                .width(if (cheatMenuShown.value) 570.dp else 320.dp)
                .fillMaxHeight()
                .background(Brush.horizontalGradient(listOf(Color(0xE6000000), Color(0x00000000)))),
        )
    }
}
