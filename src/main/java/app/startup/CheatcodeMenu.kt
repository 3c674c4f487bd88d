/*
 * Draws a 200 dp wide, full-height black panel with a dark red rounded border, holding a title and
 * a row with a switch and a label. The switch only displays checkedState and never writes it. Each
 * change calls onToggle with the current value, so whoever owns checkedState must update it for
 * the switch to move.
 */
package app.startup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Menu de toggle RBP */
class CheatcodeMenu(
    val onToggle: (Boolean) -> Unit,
    val enabled: Boolean,
    val checkedState: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .width(200.dp)
                .fillMaxHeight()
                .border(3.dp, Color(0xFF490D0D), RoundedCornerShape(8.dp))
                .background(Color.Black, RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(10.dp))
            Text(
                text = "Cheatcode menu",
                modifier = Modifier.padding(8.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The handler ignores the new value the Switch proposes and passes the state from
                // before the change: with checkedState false, a tap calls onToggle(false). It is
                // remembered per onToggle, so the lambda stays the same across recompositions.
                // Because it reads checkedState.value only when called, it still sees the latest
                // value.
                Switch(
                    checked = checkedState.value,
                    onCheckedChange = remember(onToggle) {
                        { _: Boolean -> onToggle(checkedState.value) }
                    },
                    enabled = enabled,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = Color.White,
                        uncheckedThumbColor = Color.Gray,
                        uncheckedTrackColor = Color.White,
                        disabledCheckedThumbColor = Color.DarkGray,
                        disabledCheckedTrackColor = Color.DarkGray,
                        disabledUncheckedThumbColor = Color.DarkGray,
                        disabledUncheckedTrackColor = Color.DarkGray
                    )
                )
                Spacer(Modifier.width(12.dp))
                // The label follows enabled, not the switch position: true shows the activate text
                // and false the deactivate text. When disabled, the switch is drawn in dark grey
                // whether checked or not.
                Text(
                    text = if (enabled) "Activer RBP" else "Désactiver RBP",
                    color = Color.White
                )
            }
        }
    }
}
