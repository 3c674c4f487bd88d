/*
 * Collects the repository's data-store preferences into a MultiStepCollector wrapping a
 * FlowForwarder, both given source; invoke suspends for as long as collection runs.
 */
package app.auth

import app.ads.flow.FlowForwarder
import app.ads.flow.MultiStepCollector
import app.core.SpanSerializer

class UserDataSyncLambda(private val repository: UserRepository, private val source: SpanSerializer) {

    suspend operator fun invoke() = repository
        .let { with(it) { it.context.dataStore } }
        .data
        .collect(collector = MultiStepCollector(5, FlowForwarder(11, source), source))
}
