/*
 * Combines the primary and secondary source states of the processor's events into one flow and
 * forwards each combined value to the processor.
 */
package app.selection

import app.ads.flow.FlowCollectorAdapter
import app.ads.flow.FlowForwarder
import app.compose.lambda.CombineTransform
import kotlinx.coroutines.flow.combine

suspend fun collectActivePeriod(processor: ActivePeriodProcessor) {
    val events = processor.events
    combine(
        FlowCollectorAdapter(events.sourceState.primary.state, 2),
        Qh.D_2(events.sourceState.secondary.state, 1),
        CombineTransform(3, null)
    ).collect(FlowForwarder(6, processor))
}
