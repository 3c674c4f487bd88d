// Stand-in for androidx.tv:tv-material (androidx.tv.material3), which no registry here serves: only the
// members the app calls (Border, ClickableSurfaceDefaults, ClickableSurfaceShape, Surface, Text), drawn
// through Compose foundation.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** A border of a surface: [border] drawn along [shape]. */
class Border(val border: BorderStroke, val shape: Shape = RectangleShape) {
    companion object {
        /** No border. */
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

/** The shapes of a clickable surface in its default, focused, pressed, disabled and focused-disabled states. */
class ClickableSurfaceShape(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val disabledShape: Shape,
    val focusedDisabledShape: Shape
)

/** The borders of a clickable surface, per state as in [ClickableSurfaceShape]. */
class ClickableSurfaceBorder(
    val border: Border,
    val focusedBorder: Border,
    val pressedBorder: Border,
    val disabledBorder: Border,
    val focusedDisabledBorder: Border
)

/** The scale of a clickable surface when it is not focused and when it is. */
class ClickableSurfaceScale(val scale: Float, val focusedScale: Float)

/** The container and content colors of a clickable surface when it is not focused and when it is. */
class ClickableSurfaceColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color
)

object ClickableSurfaceDefaults {
    fun border(
        border: Border,
        focusedBorder: Border,
        pressedBorder: Border,
        disabledBorder: Border,
        focusedDisabledBorder: Border
    ) = ClickableSurfaceBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)

    fun scale(focusedScale: Float) = ClickableSurfaceScale(1f, focusedScale)

    fun colors(
        containerColor: Color,
        contentColor: Color,
        focusedContainerColor: Color,
        focusedContentColor: Color
    ) = ClickableSurfaceColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

/**
 * A clickable, focusable container: its shape, border, colors and scale follow the focused and
 * pressed states of [interactionSource].
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier,
    shape: ClickableSurfaceShape,
    colors: ClickableSurfaceColors,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.() -> Unit
) {
    val focused = interactionSource.collectIsFocusedAsState().value
    val pressed = interactionSource.collectIsPressedAsState().value
    val currentShape = when {
        pressed -> shape.pressedShape
        focused -> shape.focusedShape
        else -> shape.shape
    }
    val currentBorder = when {
        pressed -> border.pressedBorder
        focused -> border.focusedBorder
        else -> border.border
    }
    val currentScale = if (focused) scale.focusedScale else scale.scale
    Box(
        modifier
            .graphicsLayer { scaleX = currentScale; scaleY = currentScale }
            .clip(currentShape)
            .background(if (focused) colors.focusedContainerColor else colors.containerColor, currentShape)
            .border(currentBorder.border, currentBorder.shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        content = content
    )
}
