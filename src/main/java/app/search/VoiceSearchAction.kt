package app.search

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

/**
 * The voice search action: `ActionRunner` kind 0 (the merged lambda class stays left out with its
 * other kinds), its launcher holder read through the public [ManagedActivityResultLauncher].
 */
class VoiceSearchAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val state1: MutableState<Boolean>,
    private val state2: MutableState<Boolean>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Both flags are set before launching; only state1 is cleared again when no activity
        // can handle the intent.
        state1.value = true
        state2.value = true

        val intent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(
                    RecognizerIntent.EXTRA_PROMPT,
                    context.getString(2132017868)
                )
            }

        try {
            // An unregistered launcher throws IllegalStateException, which this catch does not handle.
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("TVSearch", "La recherche vocale n'est pas disponible sur cet appareil", e)
            state1.value = false
        }
    }
}
