package app.search

import app.auth.ActionHandler
import app.ads.flow.FlowForwarder
import app.compose.ComposeEffects
import app.compose.lambda.ComposeLambda
import app.coroutines.StateFlowFactory
import app.dispatch.DispatchingLambda

suspend fun FlowCollectingTask(textState: TextFieldState,
                               viewModel: SearchViewModel) {
    val textFlow = ComposeEffects.rememberDerived(DispatchingLambda(16, textState))
    val actionHandler = ActionHandler(14)
    val flowBuilder = FlowBuilder(actionHandler, textFlow, null)
    val flow = StateFlowFactory.fromFlow(ComposeLambda(4, flowBuilder))
    // Every value the flow emits is handed to the FlowForwarder built around viewModel, for as
    // long as collection lasts.
    flow.collect(FlowForwarder(12, viewModel))
}
