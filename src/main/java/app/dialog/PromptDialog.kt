/*
 * Shows a modal exit prompt. Each button passes onResult a DialogScope holding the answer id and
 * onDismiss, so closing the dialog after an answer is left to the caller.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.account.DialogScope

/**
 * The exit prompt: "Non" (id 0, focused first) and "Oui" (id 1) answer through [onResult]; back
 * dismisses it.
 */
@Composable
fun PromptDialog(onDismiss: () -> Unit, onResult: (DialogScope) -> Unit) {
    // Remembered so that the requester attached to the Non button and the one the effect below
    // focuses stay the same object across recompositions.
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.background(Color(0xFF1E1E1E), RoundedCornerShape(8.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Voulez-vous quitter l'application ?", color = Color.White)
            Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button(onClick = { onResult(DialogScope(0, onDismiss)) }, modifier = Modifier.focusRequester(focusRequester)) {
                    Text("Non")
                }
                Button(onClick = { onResult(DialogScope(1, onDismiss)) }) {
                    Text("Oui")
                }
            }
        }
    }
    // Runs once when first composed. runCatching drops any exception from requestFocus, for
    // example when the requester is not yet attached, and the dialog then shows with no initial
    // focus.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}
