/*
 * Runs gesture handling inside a TaskScope. It wraps the pointer source in a new PressScope, then
 * awaits gestures on that source with a GestureLoop built from the scope, the block, both
 * modifiers, the change callback and that press scope.
 */
package app.dispatch

import gestures.GestureSupport
import pointer.PointerScope
import tasks.TaskScope

class ContinuationCollector(
    val source: PointerScope,
    val block: Function3<*, *, *, *>,
    val startModifier: androidx.compose.foundation.J_2,
    val endModifier: androidx.compose.foundation.J_2,
    val onChanged: Function1<*, *>
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        val pressScope = PressScope(source)
        GestureSupport.awaitGestures(
            source,
            GestureLoop(scope, block, startModifier, endModifier, onChanged, pressScope, null)
        )
    }
}
