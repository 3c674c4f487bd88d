package app.ui.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colors of a menu container: [iconColor] fills the container, the others draw its items. */
class AdHolder(
    val iconColor: Color,
    val textColor: Color,
    val linkColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color
)

/** Sizes and text style of a menu and its items. */
object MenuTokens {
    val ShadowElevation = 3.dp
    val CornerRadius = 4.dp
    val VerticalPadding = 8.dp
    val ItemMinWidth = 112.dp
    val ItemMaxWidth = 280.dp
    val ItemHeight = 48.dp
    val ItemSpacing = 12.dp
    val ItemVerticalAlignment = Alignment.CenterVertically
    val IconSize = 24.dp
    val LabelFontSize = 14.sp
    val LabelFontWeight = FontWeight.Medium
    val LabelLetterSpacing = 0.1.sp
    val LabelTextAlign = TextAlign.Start
    val LabelLineHeight = 20.sp
}
