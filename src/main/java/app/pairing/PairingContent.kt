package app.pairing

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.account.AccountViewModel
import app.account.login
import app.blockage.ShowSnackbarOnce
import app.home.FocusRequestCoroutine
import app.navigation.LocalHostController
import app.qr.rememberQrCodePainter
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import app.util5.CommonHelpers
import app.viewmodel.EmitEventLambda
import app.viewmodel.LoadDataLambda
import app.viewmodel.LoginViewModel
import com.velnemex.ethanol.tv.R
import viewmodel.LocalViewModelBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLDecoder

/**
 * The pages of the pairing graph (`appairage?endpoint=`): [kind] 0 is `appairage/main` (QR code and
 * activation code), 1 is `appairage/manual` (email and password), 2 is `appairage/missing_password`.
 */
fun PairingContent(kind: Int): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    when (kind) {
        0 -> PairingPage(entry)
        1 -> ManualLoginPage()
        else -> MissingPasswordPage()
    }
}

/** Error text of the page: the string the view model's last job set, once it asked to show one. */
@Composable
private fun ErrorText(viewModel: AccountViewModel) {
    if (viewModel.consentGiven.value && viewModel.pagingState.intValue != 0) {
        Text(text = stringResource(viewModel.pagingState.intValue), color = Color(0xFFE5484D), fontSize = 16.sp)
    }
}

@Composable
private fun PairingPage(entry: NavBackStackEntry) {
    val viewModel = LocalViewModelBundle.current.accountViewModel ?: return
    val navController = LocalHostController.current
    val loggedIn = viewModel.isLoggedInState.value
    // The graph's "endpoint" argument is mandatory; it is percent-decoded as UTF-8.
    val endpoint = URLDecoder.decode(entry.arguments?.getString("endpoint")!!, "utf-8")
    val loginViewModel: LoginViewModel = androidx.lifecycle.viewmodel.compose.viewModel {
        LoginViewModel(viewModel.appContainer, UseCaseScheduler(), FetchArticleUseCase(viewModel.appContainer.repositoryCollection))
    }
    // The page is fetched (and recorded) once per view model; a later entry emits its loaded state again.
    LaunchedEffect(loginViewModel, endpoint) {
        if (!loginViewModel.loadStarted) {
            loginViewModel.job?.cancel(null)
            loginViewModel.job = loginViewModel.viewModelScope.launch(Dispatchers.IO) { LoadDataLambda(loginViewModel, endpoint).invoke() }
        } else {
            loginViewModel.viewModelScope.launch { EmitEventLambda(loginViewModel).invoke() }
        }
    }
    // On each resume the loaded page is recorded once and a new code asked for; a validated code
    // signs the user in and the page is left. A pause stops the polling and lets the next resume
    // record the page again.
    CommonHelpers.ObserveLifecycle {
        val page = loginViewModel.pageState.value
        if (!loginViewModel.pageLoaded && page != null) {
            loginViewModel.pageLoaded = true
            loginViewModel.appContainer.actionHistory.record(page)
        }
        viewModel.startPairing()
        onPauseOrDispose {
            viewModel.pairingJob?.cancel(null)
            viewModel.pairingJob = null
            loginViewModel.pageLoaded = false
        }
    }
    // Signed in: the sign-in pages close and the action kept for after the sign-in runs.
    val toastViewModel = LocalViewModelBundle.current.toastViewModel
    val context = LocalContext.current
    LaunchedEffect(loggedIn) {
        ShowSnackbarOnce(loggedIn, toastViewModel, context, navController)
    }
    val pairing = viewModel.pairingState.value
    val code = pairing?.userCode ?: "   -   "
    // The page's focus goes to the button that generates a new code once the page shows.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit, block = FocusRequestCoroutine(focusRequester, null) as suspend CoroutineScope.() -> Unit)
    Row(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        horizontalArrangement = Arrangement.spacedBy(48.dp)
    ) {
        Column(modifier = Modifier.width(366.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = stringResource(R.string.login_code_step_one, pairing?.verificationUri ?: ""), fontSize = 16.sp)
            Box(modifier = Modifier.size(185.dp), contentAlignment = Alignment.Center) {
                // The QR code is drawn only once a code is known.
                if (pairing != null) {
                    Image(
                        painter = rememberQrCodePainter(pairing.verificationUriComplete),
                        contentDescription = "QRcode login",
                        modifier = Modifier.clip(RoundedCornerShape(5.dp))
                    )
                }
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = stringResource(R.string.login_code_step_two), fontSize = 16.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                for (character in code) {
                    // Dash cells are square and unfilled; the other cells are rounded and filled.
                    val isDash = character == '-'
                    Box(
                        modifier = Modifier.size(50.dp, 80.dp)
                            .clip(RoundedCornerShape(if (isDash) 0.dp else 10.dp))
                            .background(if (isDash) Color.Transparent else Color(0xFF2B2B2B)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = character.toString(), fontSize = 50.sp)
                    }
                }
            }
            Text(text = stringResource(R.string.login_code_other_options), fontSize = 30.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                Button(onClick = { viewModel.startPairing() }, modifier = Modifier.focusRequester(focusRequester)) { Text(stringResource(R.string.cta_generer_code)) }
                Button(onClick = { navController.navigate("appairage/manual") }) {
                    Text(stringResource(R.string.login_manual_title))
                }
            }
            // The progress indicator shows only while no code has been received.
            if (pairing == null) {
                CircularProgressIndicator(modifier = Modifier.size(30.dp))
            }
        }
    }
}

@Composable
private fun ManualLoginPage() {
    val viewModel = LocalViewModelBundle.current.accountViewModel ?: return
    val navController = LocalHostController.current
    // Signed in: the pairing page below is left at once with this one, as it leaves on a paired code.
    val loggedIn = viewModel.isLoggedInState.value
    val toastViewModel = LocalViewModelBundle.current.toastViewModel
    val context = LocalContext.current
    LaunchedEffect(loggedIn) {
        if (loggedIn) navController.popBackStack()
        ShowSnackbarOnce(loggedIn, toastViewModel, context, navController)
    }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // The page's focus goes to the email field once the page shows.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit, block = FocusRequestCoroutine(focusRequester, null) as suspend CoroutineScope.() -> Unit)
    Column(modifier = Modifier.padding(48.dp).width(480.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = stringResource(R.string.login_manual_title), fontSize = 30.sp)
        Text(text = stringResource(R.string.login_manual_subtitle), fontSize = 16.sp)
        OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text(stringResource(R.string.login_email_label)) }, modifier = Modifier.focusRequester(focusRequester))
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.login_password_label)) },
            visualTransformation = PasswordVisualTransformation()
        )
        ErrorText(viewModel)
        Button(onClick = {
            // A blank login or password shows the message without starting a login job.
            if (email.isEmpty() || password.isEmpty()) {
                viewModel.setConsentGiven(true)
                viewModel.setPage(R.string.login_error_empty_fields)
            } else {
                viewModel.loginJob?.cancel(null)
                viewModel.loginJob = viewModel.viewModelScope.launch(Dispatchers.IO) { login(viewModel, email, password) }
            }
        }) { Text(stringResource(R.string.cta_se_connecter)) }
        Button(onClick = { navController.navigate("appairage/missing_password") }) {
            Text(stringResource(R.string.password_reset_title))
        }
    }
}

@Composable
private fun MissingPasswordPage() {
    val viewModel = LocalViewModelBundle.current.accountViewModel ?: return
    var email by remember { mutableStateOf("") }
    // The page's focus goes to the email field once the page shows.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit, block = FocusRequestCoroutine(focusRequester, null) as suspend CoroutineScope.() -> Unit)
    Column(modifier = Modifier.padding(48.dp).width(480.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = stringResource(R.string.password_reset_title), fontSize = 30.sp)
        Text(text = stringResource(R.string.password_reset_subtitle), fontSize = 16.sp)
        OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text(stringResource(R.string.login_email_label)) }, modifier = Modifier.focusRequester(focusRequester))
        ErrorText(viewModel)
        Button(onClick = {
            // An empty login only shows the message and starts no request.
            if (email.isEmpty()) {
                viewModel.setConsentGiven(true)
                viewModel.setPage(R.string.login_error_empty_fields)
            } else {
                viewModel.loginJob?.cancel(null)
                viewModel.loginJob = viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.submitLogin(email) }
            }
        }) { Text(stringResource(R.string.cta_ok)) }
    }
}
