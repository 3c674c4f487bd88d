@file:JvmName("SearchUiKt")
@file:JvmMultifileClass

package app.ui.search

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.theme.appColors

/** An HTML text drawn as plain text, written from its callers: app.login.TextLambda kind 0, the settings detail's HTML text (and the left-out LoginScreenContent.kt). */
@Composable
fun renderHtml(html: String) {
    Text(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(), color = appColors().textPrimary, fontSize = 14.sp)
}
