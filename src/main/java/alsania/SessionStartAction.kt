/*
 * Watches the active source id; collectLatest cancels the previous observation on each new id and
 * runs SourceLoadAction for that id.
 */
package alsania

import kotlinx.coroutines.flow.collectLatest

internal class SessionStartAction(
    private val owner: LocalStartOffsetController
) {
    suspend fun run() {
        val sourceLoad = SourceLoadAction(owner)
        owner.source.getSnapshot().sourceState.state.collectLatest { id ->
            sourceLoad.run(id)
        }
    }
}
