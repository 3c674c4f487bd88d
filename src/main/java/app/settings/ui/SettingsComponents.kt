package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.QrCodeCollector
import app.login.StateSupplier
import app.login.SettingsLambda
import app.model2.SectionItemType
import app.model2.SettingsSectionItem
import app.qr.rememberQrCodePainter
import app.theme.appColors
import app.ui.search.renderHtml
import app.login.FontDefaults
import app.login.ToggleLambda
import com.velnemex.ethanol.tv.R
import settings.SettingsViewModel
import viewmodel.LocalViewModelBundle

/**
 * The detail of the settings item that has the focus, on the right of the list: its title, texts,
 * HTML text and QR code, as far as the item has them, then what its type acts on: the account's
 * login/logout button, the screensaver on/off choice, or the button to the consent preferences.
 */
@Composable
fun renderSearchField(viewModel: SettingsViewModel) {
    val item = viewModel.focusedItem.value ?: return
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.55f)
                .background(appColors().panelBackground, RoundedCornerShape(15.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item.title?.let { Text(it, color = appColors().textPrimary, fontSize = 24.sp) }
            item.subtitle?.let { Text(it, color = appColors().textSecondary, fontSize = 16.sp) }
            item.description?.let { Text(it, color = appColors().textPrimary, fontSize = 16.sp) }
            item.htmlText?.let { renderHtml(it) }
            item.qrUrl?.let {
                Image(rememberQrCodePainter(it), contentDescription = it, modifier = Modifier.clip(RoundedCornerShape(5.dp)))
            }
            val bundle = LocalViewModelBundle.current
            when (item.type) {
                SectionItemType.LOGIN -> bundle.accountViewModel?.let { account ->
                    // The button logs out while the account is logged in, else opens the pairing page.
                    SettingsLambda(account.isLoggedInState.value, bundle.globalViewModel, rememberCoroutineScope(), account)
                        .invoke(currentComposer, 0)
                }
                SectionItemType.SCREENSAVER -> {
                    // The stored flag's two values; each choice writes its value (StateSupplier kinds 0/1: updateEnabled).
                    val enabled = viewModel.loadingState.value
                    ToggleLambda(enabled, stringResource(R.string.login_action), StateSupplier(viewModel, 0), 0).invoke(currentComposer, 0)
                    ToggleLambda(!enabled, stringResource(R.string.login_qr), StateSupplier(viewModel, 1), 0).invoke(currentComposer, 0)
                    // Each change of the choice shows its toast (LoginPanel kind 0's collector).
                    val context = LocalContext.current
                    LaunchedEffect(Unit) { QrCodeCollector(viewModel, context, bundle).collect() }
                }
                // The consent button (ThemeLambda kind 0): the main activity watches the value its click sets and opens the consent preferences.
                SectionItemType.CONSENT -> FontDefaults.defaultFont.invoke(currentComposer, 0)
                else -> Unit
            }
        }
    }
}

/** One row of the settings list: the item's title, outlined while [selected]. */
@Composable
fun placeholder(modifier: Modifier, item: SettingsSectionItem, onClick: () -> Unit, selected: Boolean) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) appColors().cardBackground else appColors().panelBackground)
            .border(if (selected) 2.dp else 0.dp, if (selected) appColors().focusBorder else appColors().panelBackground, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
    ) {
        Text(item.title ?: "", color = appColors().textPrimary, fontSize = 18.sp)
    }
}
