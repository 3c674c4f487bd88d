package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import app.ads.flow.FlowForwarder

/**
 * Once both flows have emitted, a new pair is sent whenever either one changes.
 */
internal suspend fun SubtitleStreamLoader.zipCoroutine() {
    val item = source.sourceState.metadataState.state
    val offset = source.sourceState.chapterState.state
    combine(item, offset) { p1, p2 -> Pair(p1, p2) }
        .collect(FlowForwarder(14, this))
}

/** The collection as the coroutine that SubtitleStreamLoader launches on its scope. */
internal class ZipCoroutine(private val loader: SubtitleStreamLoader, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.zipCoroutine()
}
