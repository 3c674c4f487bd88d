/*
 * Acts as a composable content function whose behavior is picked by kind. Kind 0 draws a
 * fixed-size rounded panel with two search-field entries driven by the view model's loading state,
 * and it starts collecting login-mode changes when the panel enters composition. Kinds 1 to 3 draw
 * nothing and return a string read from source instead. Every branch casts source to the type its
 * kind expects, so kind and source must be created as a matching pair.
 */
package app.login

import android.app.RemoteAction
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.tv.R
import app.account.ImageLoaders
import app.theme.appColors
import app.ui.search.renderSearchField
import settings.SettingsViewModel

/**
 * A kind paired with a source of the wrong type fails with ClassCastException at the cast inside
 * that branch.
 */
class LoginPanel(
    private val kind: Int,
    private val source: Any
) : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, changed: Int): Any? {
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Column(
                        modifier = b0_2.c(b0_2.k(Modifier, 250), 120)
                            .background(appColors().panelBackground, RoundedCornerShape(15.dp))
                            .padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp, s0.c_2.j),
                        horizontalAlignment = s0.c_2.m
                    ) {
                        val loaders = ImageLoaders.LOADER.current
                        val ctx = LocalContext.current
                        val vm = source as SettingsViewModel
                        val loading = vm.loadingState
                        // Both entries read the same loading state, one as given and one negated,
                        // so they always receive different values and both recompose whenever
                        // loading.value changes.
                        renderSearchField(
                            loading.value,
                            stringResource(R.string.login_action),
                            remember(vm) { StateSupplier(vm, 0) }
                        )
                        renderSearchField(
                            !loading.value,
                            stringResource(R.string.login_qr),
                            remember(vm) { StateSupplier(vm, 1) }
                        )
                        // Keyed on Unit, the collector starts once when this content enters
                        // composition and is cancelled when it leaves. It keeps the vm, ctx and
                        // loaders captured at that first run, even if later recompositions supply
                        // different ones.
                        LaunchedEffect(Unit) {
                            QrCodeCollector(vm, ctx, loaders).collect()
                        }
                    }
                }
                return Unit
            }

            1 -> return (source as O.d_2).b
            2 -> {
                val label: CharSequence? = (source as TextClassification).label
                return label.toString()
            }
            3 -> return (source as RemoteAction).title.toString()
            else -> {
                // Throws whenever this content is actually executed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                return Unit
            }
        }
    }
}
