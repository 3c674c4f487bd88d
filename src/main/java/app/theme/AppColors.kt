package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.carousel2.loadIconPainter
import app.carousel2.readBooleanLocal

/**
 * The colours the screens draw with. The backend theme (app.model2.Theme) is read by no caller for
 * these, so each one is a fixed light-on-dark value.
 */
@Immutable
class AppColors(
    val accent: Color = Color.White,
    val focusBorder: Color = Color.White,
    val titleText: Color = Color.White,
    val textColor: Color = Color.White,
    val textPrimary: Color = Color.White,
    val onBackground: Color = Color.White,
    val textSecondary: Color = Color(0xFFB3B3B3),
    val secondaryText: Color = Color(0xFFB3B3B3),
    val tagText: Color = Color(0xFFCCCCCC),
    val badgeText: Color = Color(0xFFCCCCCC),
    val outline: Color = Color(0xFF999999),
    val panelBackground: Color = Color(0xFF1A1A1A),
    val cardBackground: Color = Color(0xFF262626),
    val cardText: Color = Color.White,
    val progressIndicator: Color = Color.White,
    val scrollThumb: Color = Color.White,
    val scrollTrack: Color = Color(0x4DFFFFFF),
    val surface: Color = Color(0xFF1A1A1A),
    val onSurface: Color = Color.White,
    val onAccent: Color = Color.Black,
    val text: Color = Color.White,
    val separator: Color = Color(0xFF999999),
    val progress: Color = Color.White,
    val progressTrack: Color = Color(0x4DFFFFFF),
    val textOnImage: Color = Color.White,
    val badgeBackground: Color = Color(0xCC000000),
    val channelLogoBackground: Color = Color(0xFF262626),
)

/** Holds the app's one colour set. */
object AppTheme {
    val colors = AppColors()

    /** Compiler-form callers pass their composer; reading the colours adds no group. */
    fun colors(composer: Composer): AppColors = colors

    @Composable
    @ReadOnlyComposable
    fun colors(): AppColors = colors

    /** The icon of the current icon mode (app.carousel2 icon maps). */
    @Composable
    fun iconPainter(name: String): Painter = loadIconPainter(name)

    /** True while the primary icon set is in use; read from the icon-mode composition local. */
    val isAlternateStyle: Boolean
        @Composable
        @ReadOnlyComposable
        get() = readBooleanLocal()
}

@Composable
@ReadOnlyComposable
fun appColors(): AppColors = AppTheme.colors
