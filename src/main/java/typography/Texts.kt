package typography

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** The app's text composable, written from its one caller (app.utils titledSection's title, subtitle and description lines). */
object Texts {
    @Composable
    fun AppText(text: String, color: Color, fontSize: TextUnit, fontWeight: FontWeight, lineHeight: TextUnit) {
        Text(text = text, color = color, fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
    }
}
