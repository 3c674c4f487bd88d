package screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.account.AccountViewModel
import app.account.ToastViewModel
import app.input.ErrorMessageEffect

/** A screen's account messages: each one pending is shown once as a toast. */
@Composable
fun ScreenContent(context: Context, accountViewModel: AccountViewModel, toastViewModel: ToastViewModel) {
    // Restarts whenever either message changes.
    LaunchedEffect(accountViewModel.localMessage.value, accountViewModel.loginMessage.value) {
        ErrorMessageEffect(accountViewModel, toastViewModel, context)()
    }
}
