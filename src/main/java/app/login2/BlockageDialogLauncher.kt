/*
 * Shows the blocking popup through the activity-scoped GlobalViewModel and then calls onDone. The
 * view model comes from the activity's own store, so it outlives this launcher. showDialog
 * receives the navigation controller, a localized title and description, a single close action, an
 * icon name, and a lambda that forwards to onLockDismiss.
 */
package app.login2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import app.account.GlobalViewModel
import app.carousel2.ConsentAction
import com.velnemex.ethanol.tv.R

class BlockageDialogLauncher(
    private val activity: ComponentActivity,
    private val navController: NavHostController,
    private val onLockDismiss: () -> Unit,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() {
        val viewModelProvider = ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )
        val canonicalName = GlobalViewModel::class.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This key follows ViewModelProvider's default-key format, so a plain activity-scoped
        // lookup of GlobalViewModel returns the same instance.
        val globalViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
            GlobalViewModel::class
        )

        globalViewModel.showDialog(
            navController,
            activity.getString(R.string.label_txt_popup_blocage_title),
            activity.getString(R.string.label_txt_popup_blocage_description),
            listOf(ConsentAction.blocage_dialog_fermer),
            "popup-blocage16-icon",
            { onLockDismiss() }
        )
        onDone()
    }
}
