package app.login2

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import app.account.GlobalViewModel
import app.account.Presentation
import app.carousel2.ConsentAction
import com.velnemex.ethanol.tv.R

internal fun ResultJob(
    activity: ComponentActivity,
    navController: NavHostController,
    globalViewModel: Lazy<GlobalViewModel>,
    onSuccess: () -> Unit
) {
    // Évite de traiter plusieurs fois le choix de l'utilisateur
    var handled = false
    val buttons = listOf(ConsentAction.se_connecter, ConsentAction.retour)
    // The user's choice arrives later through navRequest.
    globalViewModel.value.showDialog(
        navController = navController,
        title = null,
        description = activity.getString(R.string.dialog_content_se_connecter),
        buttons = buttons,
        callback = { presentation ->
            // The popup hands on the pressed button as a Presentation whose id is its index.
            val action = buttons.getOrNull((presentation as Presentation).id)
            if (!handled) {
                // Set before acting, so a repeated callback does nothing.
                handled = true
                // Any action other than se_connecter, including retour, pops the back stack.
                if (action == ConsentAction.se_connecter) onSuccess() else navController.popBackStack()
            }
        }
    )
}
