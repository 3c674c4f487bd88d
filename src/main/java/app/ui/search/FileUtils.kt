/*
 * Draws one choice of a settings toggle as a row holding a radio mark and its label.
 */
@file:JvmName("FileUtils")

package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors

/** One choice of a settings toggle: [label], marked while [enabled]; pressing it runs [onClick]. */
@Composable
fun toggleItem(enabled: Boolean, label: String, onClick: () -> Unit) {
    // The click sits on the whole row, so pressing either the label or the mark runs onClick once.
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onClick leaves the radio mark display-only, so it takes no click of its own away
        // from the row.
        RadioButton(selected = enabled, onClick = null)
        Text(label, color = appColors().textPrimary, fontSize = 16.sp)
    }
}
