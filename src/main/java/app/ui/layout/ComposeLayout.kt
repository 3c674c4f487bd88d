/*
 * Builds a shadowed, rounded, vertically scrolling column container and single-line clickable
 * rows, sized by MenuTokens and coloured by an AdHolder style. Container hands its style to its
 * content, so rows drawn inside can use the same colours. The container takes its background from
 * iconColor, and each row tints its icon with linkColor and its text with textColor.
 */
package app.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * This is the shared fallback style that Container uses when no style is passed; its last two
 * colours are black at 38% alpha.
 */
val defaultStyle = AdHolder(Color.White, Color.Black, Color.Black, Color.Black.copy(alpha = 0.38f), Color.Black.copy(alpha = 0.38f))
@Composable 
fun ContainerLayout(style: AdHolder, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Shadow comes before background so it is drawn outside the filled shape. IntrinsicSize.Min
    // fixes the column at its children's intrinsic width, so fillMaxWidth rows all match the
    // widest one. Padding sits outside verticalScroll, so it stays fixed while the content
    // scrolls.
    Column(
        modifier
            .shadow(MenuTokens.ShadowElevation, RoundedCornerShape(MenuTokens.CornerRadius))
            .background(style.iconColor)
            .width(IntrinsicSize.Min)
            .padding(vertical = MenuTokens.VerticalPadding)
            .verticalScroll(rememberScrollState()),
        content = content
    )
}
@Composable 
fun Container(modifier: Modifier = Modifier, style: AdHolder = defaultStyle, content: @Composable (AdHolder) -> Unit) {
    // The content gets the same style object the container was drawn with.
    ContainerLayout(style, modifier) {
        content(style)
    }
}
@Composable 
fun ClickableLabel(label: String, style: AdHolder, modifier: Modifier, icon: (@Composable (Color) -> Unit)?, onClick: () -> Unit) {
    // Keyed on onClick, the wrapper lambda stays the same across recompositions until a different
    // onClick is passed.
    val clickHandler = remember(onClick) { { onClick() } }
    // Equal min and max height fix every row at ItemHeight, while the width is clamped between
    // ItemMinWidth and ItemMaxWidth.
    Row(modifier.clickable(onClickLabel = label, onClick = clickHandler)
            .fillMaxWidth()
            .sizeIn(
                minWidth = MenuTokens.ItemMinWidth,
                minHeight = MenuTokens.ItemHeight,
                maxWidth = MenuTokens.ItemMaxWidth,
                maxHeight = MenuTokens.ItemHeight
            )
            .padding(horizontal = MenuTokens.ItemSpacing),
        horizontalArrangement = Arrangement.spacedBy(MenuTokens.ItemSpacing),
        verticalAlignment = MenuTokens.ItemVerticalAlignment) {
        // With no icon, the label starts right after the horizontal padding.
        if (icon != null) {
            // Min and max width are both IconSize, so the icon slot has a fixed width, and its
            // height is capped at IconSize.
            Box(Modifier.sizeIn(minWidth = MenuTokens.IconSize, maxWidth = MenuTokens.IconSize, maxHeight = MenuTokens.IconSize)) {
                icon(style.linkColor)
            }
        }
        // weight(1f) gives the label all the width left after the icon. With maxLines = 1, longer
        // text is cut to a single line.
        BasicText(label,
            Modifier.weight(1f),
            style = TextStyle(
                color = style.textColor,
                fontSize = MenuTokens.LabelFontSize,
                fontWeight = MenuTokens.LabelFontWeight,
                letterSpacing = MenuTokens.LabelLetterSpacing,
                textAlign = MenuTokens.LabelTextAlign,
                lineHeight = MenuTokens.LabelLineHeight
            ),
            maxLines = 1)
    }
}
