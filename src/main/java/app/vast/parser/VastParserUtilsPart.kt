/*
 * Draws a clickable TV tile button for a tile type, and maps text to a tile type.
 * ContentTypeButton picks a size from the type's ordinal and turns that size into a fixed width
 * and height. It then chooses between an outlined, see-through style and a filled one. The Surface
 * shares its interaction source with the focus flag that TileButtonContent draws with.
 */
package app.vast.parser

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import app.carousel2.ConsentAction as TileType
import app.messages.emitUnsupported
import app.selection.EventDispatcher
import app.theme.AppTheme
import tiles.TileSize
import tileui.TileButtonContent

/**
 * The members of VastParserUtils.kt (an R8-merged grab-bag) that built callers use, under the names
 * they call: ContentTypeButton is the file's TileButton, parseContentType its tileTypeOf (the same
 * match as ConsentAction.parse). That file stays excluded.
 */
object VastParserUtils {

    @Composable
    @JvmStatic
    fun ContentTypeButton(
        modifier: Modifier = Modifier,
        type: TileType,
        text: String? = null,
        onClick: () -> Unit,
    ) {
        // Starts at 3.5 so the outline below is built with it; filled buttons lower it to 2.5
        // before the shape is made, so outlined ones keep 3.5 for both border and shape.
        var cornerRadius = 3.5f
        val outline = Border(
            border = BorderStroke(1.5.dp, AppTheme.colors.accent),
            shape = RoundedCornerShape(cornerRadius.dp)
        )
        // The same source is handed to Surface, so isFocused follows this button's own focus and
        // reaches TileButtonContent.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Gives the button the Button role without merging its children's semantics.
        val semanticsModifier = modifier.semantics(mergeDescendants = false) { role = Role.Button }

        // Exact ordinals are tested before the ranges: 24 gives settings, 26 gives medium, 3 gives
        // medium, 10 gives small, and 25 or 31 fall to large.
        val size = when (type.ordinal) {
            24 -> TileSize.settings
            26 -> TileSize.medium
            in 0..6 -> TileSize.medium
            in 7..13 -> TileSize.small
            else -> TileSize.large
        }
        // A size ordinal outside 0..4 throws NoWhenBranchMatchedException.
        val sizeModifier = when (size.ordinal) {
            0 -> Modifier.width(35.dp).height(35.dp)
            1 -> Modifier.width(125.dp).height(35.dp)
            2 -> Modifier.width(250.dp).height(40.dp)
            3 -> Modifier.width(170.dp).height(35.dp)
            4 -> Modifier.width(160.dp).height(35.dp)
            else -> throw NoWhenBranchMatchedException()
        }

        // These tile types are drawn outlined on a see-through container.
        val isOutlined = when (type.ordinal) {
            in 14..23, in 27..30 -> true
            else -> false
        }
        val border = if (isOutlined) {
            // The outline shows while unfocused, focused or pressed, and there is none in both
            // disabled states.
            ClickableSurfaceDefaults.border(outline, outline, outline, Border.None, Border.None)
        } else {
            ClickableSurfaceDefaults.border(Border.None, Border.None, Border.None, Border.None, Border.None)
        }
        // Focus leaves the size unchanged, so only the colors mark it.
        val scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
        if (!isOutlined) {
            cornerRadius = 2.5f
        }
        val cornerShape = RoundedCornerShape(cornerRadius.dp)
        // Outlined buttons stay see-through until focused, then fill with the accent like filled
        // ones.
        val containerColor = if (isOutlined) {
            Color.Transparent
        } else {
            AppTheme.colors.surface
        }

        Surface(
            onClick = onClick,
            modifier = semanticsModifier.then(sizeModifier),
            shape = ClickableSurfaceShape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = containerColor,
                contentColor = AppTheme.colors.onSurface,
                focusedContainerColor = AppTheme.colors.accent,
                focusedContentColor = AppTheme.colors.onAccent
            ),
            scale = scale,
            border = border,
            interactionSource = interactionSource
        ) {
            TileButtonContent(type, text, isFocused)
        }
    }

    /**
     * Returns TileType.parse's result unchanged, null input included.
     */
    @JvmStatic
    fun parseContentType(value: String?) = TileType.parse(value)

    /**
     * The file's reportContextuallyUnsupported under the name ads/player/AdItemFactory.java calls: the
     * player's FeatureContextuallyUnsupported warning on its event dispatcher (emitUnsupported).
     */
    @JvmStatic
    fun reportFeatureUnsupported(eventBus: EventDispatcher, message: String) = emitUnsupported(eventBus, message)
}
