package app.sync

import kotlinx.coroutines.flow.combine
import app.ads.flow.FlowForwarder

/**
 * Once both flows have emitted, a new pair is sent whenever either one changes.
 */
internal suspend fun SubtitleStreamLoader.zipCoroutine() {
    val item = source.getSourceState().metadataState.flow
    val offset = source.getSourceState().chapterState.flow
    combine(item, offset) { p1, p2 -> Pair(p1, p2) }
        .collect(FlowForwarder(14, this))
}
