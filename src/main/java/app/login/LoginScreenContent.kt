/*
 * Draws one part of a login settings section from a SettingsSectionItem, with kind picking the
 * part. Every branch reads a single nullable field of the item and draws nothing when that field
 * is null, so callers can place all parts without checking first. The QR branch turns the same
 * htmlText into both a QR image and a plain text line, shown in two panels with the same styling.
 */
package app.login

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.tv.R
import app.actions.LoginActionHandler
import app.model2.SettingsSectionItem
import app.qr.rememberQrCodePainter
import app.session.LocalAccount
import app.theme.AppIcon
import app.theme.appColors
import app.ui.search.renderHtml
import app.util4.MiscUtils

/**
 * Content of the login section. [kind] 0: action button, 1: subtitle, else: QR login panels.
 */
class LoginScreenContent(
    private val kind: Int,
    private val state: SettingsSectionItem
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The skip check runs before the kind branch, so it covers all parts alike: when no inputs
        // changed and skipping is allowed, the previous output stays.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                val actions = state.actions
                val action = if (actions != null) ig.o_2.n0(actions) else null
                // When there is no action, or the action's link is null, this part draws no button
                // at all.
                if (action != null && action.link != null) {
                    val accounts = LocalAccount.current
                    // The cast requires an Activity in the composition; the handler receives it
                    // along with the current account holder.
                    val activity = LocalActivity.current as Activity
                    // Remembered without keys, so the same processing flag survives recompositions
                    // and is handed to each new handler.
                    val processing = remember { mutableStateOf(false) }
                    MiscUtils.toPlayerAdConfig(
                        Modifier,
                        AppIcon.settings,
                        action.title,
                        remember(activity, accounts, action) {
                            LoginActionHandler(activity, accounts, action, processing)
                        }
                    )
                }
            }

            1 -> {
                val html = state.subtitle
                if (html != null) {
                    // Only the subtitle is parsed as HTML; the QR branch below shows htmlText as
                    // plain text.
                    renderHtml(html)
                }
            }

            else -> {
                val html = state.htmlText
                if (html != null) {
                    val fill: Modifier = b0_2.a
                    // Both panels reuse this modifier, so they share the same background, 15dp
                    // corners and 24dp padding.
                    val panelModifier = fill
                        .background(appColors().panelBackground, RoundedCornerShape(15.dp))
                        .padding(24.dp)
                    Box(modifier = panelModifier) {
                        Row(
                            modifier = fill,
                            horizontalArrangement = Arrangement.spacedBy(27.dp, s0.c_2.m),
                            verticalAlignment = s0.c_2.k
                        ) {
                            // Weight 1 lets the instructions take all the width left after the QR
                            // image and the 27dp gap.
                            Text(
                                text = stringResource(R.string.login_instructions),
                                modifier = Modifier.weight(1f),
                                color = appColors().textPrimary,
                                fontSize = 18.sp,
                                fontWeight = c1.t_2.e,
                                lineHeight = 20.sp
                            )
                            // The QR code encodes the raw htmlText string, and the second panel
                            // prints that same string below its own label.
                            val painter = rememberQrCodePainter(html)
                            Box(modifier = Modifier) {
                                Image(
                                    painter = painter,
                                    contentDescription = "QRcode login",
                                    modifier = Modifier.clip(RoundedCornerShape(5.dp))
                                )
                            }
                        }
                    }
                    Box(modifier = panelModifier) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(6.dp, s0.c_2.j),
                            horizontalAlignment = s0.c_2.m
                        ) {
                            Text(
                                text = stringResource(R.string.login_alternate),
                                color = appColors().textPrimary,
                                fontSize = 18.sp,
                                fontWeight = c1.t_2.e,
                                lineHeight = 20.sp
                            )
                            // Passed straight to Text, so any markup in htmlText appears literally
                            // instead of being rendered.
                            Text(
                                text = html,
                                color = appColors().textPrimary,
                                fontSize = 14.sp,
                                fontWeight = c1.t_2.b,
                                lineHeight = 18.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
