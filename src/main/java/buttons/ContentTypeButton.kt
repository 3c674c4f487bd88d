/*
 * Renders a Material 3 button labelled with the caller's text when one is given, or else with a
 * localized label picked from the consent action, and calls the caller's handler when pressed.
 */
package buttons

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.carousel2.ConsentAction
import com.velnemex.ethanol.tv.R

/**
 * Button of a dialog or settings action: shows [text], or without it the label of [action], and
 * runs [onClick] when pressed.
 */
@Composable
fun ContentTypeButton(
    modifier: Modifier = Modifier,
    action: ConsentAction,
    text: String? = null,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier) {
        // Only a null text falls back to the action's label, so an empty string still replaces it.
        Text(text ?: labelOf(action))
    }
}

/**
 * Each listed action maps to a string resource, and any other action shows its raw enum name.
 */
@Composable
internal fun labelOf(action: ConsentAction): String = when (action) {
    ConsentAction.blocage_dialog_fermer -> stringResource(R.string.blocage_dialog_fermer)
    ConsentAction.blocage_dialog_enable_consent -> stringResource(R.string.cta_activer_consentement)
    ConsentAction.se_connecter -> stringResource(R.string.cta_se_connecter)
    ConsentAction.retour -> stringResource(R.string.cta_retour)
    ConsentAction.regarder -> stringResource(R.string.cta_regarder)
    ConsentAction.reprendre -> stringResource(R.string.cta_reprendre)
    ConsentAction.settings -> stringResource(R.string.cta_mon_compte)
    else -> action.name
}
