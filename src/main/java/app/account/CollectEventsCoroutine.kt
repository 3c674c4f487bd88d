/*
 * Re-emits each login dispatcher event into eventFlow, suspending while collecting.
 */
package app.account

suspend fun collectEvents(viewModel: AccountViewModel) {
    viewModel.appContainer.authComponent().ssoLoginManager().dispatcher.collect { event ->
        viewModel.eventFlow.emit(event)
    }
    }
