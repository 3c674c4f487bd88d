/*
 * Renders one of three composable screens, chosen by the id given at construction, through a
 * four-argument function that takes two content values, a composer and change flags. Id 0 turns a
 * URL-encoded navigation argument into an error state and passes it to a page layout. Id 1 draws
 * nothing and may skip its group. Any other id draws an error screen for a supplied exception. The
 * companion holds one shared instance per id.
 */
package app.screens

import androidx.compose.foundation.layout.s_2
import backstack.BackStackEntry
import composition.ComposerHandle
import app.login2.ErrorState
import focus.FocusHandle
import lambdas.ComposeLambda
import navigation.NavGraphScope
import ui.ErrorScreens
import app.util5.UiUtils
import java.net.URLDecoder

/**
 * Composable ekran içerikleri - çizilecek içerik id ile seçilir
 */
class ScreenContent(val id: Int) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?, composerArg: Any?, changedArg: Any?) {
        when (id) {
            0 -> {
                first as NavGraphScope
                val backStackEntry = second as BackStackEntry
                val composer = composerArg as ComposerHandle
                (changedArg as Number).toInt()

                // Navigation argümanlarını al
                val bundle = backStackEntry.state.arguments
                // A missing bundle or a missing "msg" key leaves msg null, so the Exception
                // carries a null message; otherwise URLDecoder turns + into spaces and %XX escapes
                // into UTF-8 characters.
                val msg = bundle?.getString("msg")?.let { URLDecoder.decode(it, "UTF-8") }
                val exception = Exception(msg)
                val state: ErrorState = ErrorState(exception)
                UiUtils.page(
                    false,
                    "Page",
                    ComposeLambda(2, state),
                    null,
                    0L,
                    ScreenLambdas.titleContent,
                    0L,
                    ScreenLambdas.bodyContent,
                    composer,
                    12779574,
                    88,
                )
            }

            1 -> {
                first as s_2
                second as FocusHandle
                val composer = composerArg as ComposerHandle
                // The skip test passes only when bit 0x80 is set and bit 0x01 is clear: changed =
                // 0x80 gives 128 and may skip, while 0x81 gives 129 and does not.
                val changed = (changedArg as Number).toInt()
                // Boş TV ekranı; atlanabiliyorsa grubu atla
                if ((changed and 0x81) == 128 && composer.isSkipping()) {
                    composer.skipGroup()
                }
            }

            else -> {
                // This branch serves every id except 0 and 1, and the casts throw
                // ClassCastException if the arguments have other types.
                val exception = first as Exception
                val focusRequester = second as FocusHandle
                val composer = composerArg as ComposerHandle
                val changed = (changedArg as Number).toInt()
                // The flags are shifted left three bits and masked to 0x3f0, so changed = 6
                // becomes 48.
                ErrorScreens.errorScreen(null, exception, focusRequester, null, null, composer, (changed shl 3) and 0x3f0, 25)
            }
        }
    }

    companion object {
        @JvmField
        val errorPage = ScreenContent(0)

        @JvmField
        val emptyTvScreen = ScreenContent(1)

        @JvmField
        val errorContent = ScreenContent(2)
    }
}
