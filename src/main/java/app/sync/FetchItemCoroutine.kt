/*
 * Creates a PlaybackState session for itemId and collects its metadata state into a FlowForwarder
 * built from host and scope, suspending while that runs.
 */
package app.sync

import app.playback.PlayerStore
import app.playback.PlaybackState
import app.ads.flow.FlowForwarder
import subtitles.CueListener as SubtitleRequest

internal suspend fun fetchItemCoroutine(
    container: PlayerStore,
    itemId: String,
    host: SubtitleDataLoader,
    scope: SubtitleRequest
) {
    container
        .createSession(PlaybackState::class, itemId)
        .metadataState.state
        .collect(FlowForwarder(host, scope))
}
