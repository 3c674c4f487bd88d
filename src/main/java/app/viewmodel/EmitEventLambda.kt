/*
 * When invoked, it pushes LoadingState into the view model's events flow.
 */
package app.viewmodel

import app.login2.LoadingState

class EmitEventLambda(private val viewModel: LoginViewModel) {
    suspend fun invoke() {
        val it = LoadingState
        viewModel.events.emit(it)
    }
}
