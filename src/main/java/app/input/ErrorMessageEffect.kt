package app.input

import app.account.AccountViewModel
import account.LocalMessage
import account.LoginMessage
import app.account.ToastViewModel
import android.content.Context
import ng.j
import ug.m_2

class ErrorMessageEffect(
    val viewModel: AccountViewModel,
    val snackbarHostState: ToastViewModel,
    val context: Context,
    continuation: lg.c_2?
) : j(2, continuation), m_2 {
    override fun create(obj: Any?, completion: lg.c_2?): lg.c_2
        = ErrorMessageEffect(viewModel, snackbarHostState, context, completion)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val effect = create(obj, obj2 as lg.c_2) as ErrorMessageEffect
        val unit = hg.A_2.a
        // Runs the body directly on a fresh instance and returns Unit, whatever the body yields.
        effect.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        app.util5.rethrowIfFailure(result)
        val viewModel = viewModel
        val localRepresentation = viewModel.localMessage
        // A local message takes precedence over the login message.
        val loginRepresentation = (localRepresentation.getValue() as LocalMessage?)
            ?: (viewModel.loginMessage.getValue() as LoginMessage?)
        // A message that should not be shown leaves both values untouched.
        if (loginRepresentation != null && loginRepresentation.shouldShow()) {
            val message = context.getString(loginRepresentation.messageRes())
            val actionLabel = loginRepresentation.action()
            snackbarHostState.show(message, actionLabel, null)
            // Both values are cleared after showing, so the same message is not shown twice.
            localRepresentation.setValue(null)
            viewModel.loginMessage.setValue(null)
        }
        return hg.A_2.a
    }
}
