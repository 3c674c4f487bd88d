/*
 * Feeds the snapshot's source state into a PublishAction (kind 3) built from host, container and
 * scope.
 */
package app.sync

import actions.PublishAction
import app.playback.PlayerStore
import subtitles.CueListener as SubtitleRequest

internal suspend fun publishCoroutine(
    container: PlayerStore,
    host: SubtitleDataLoader,
    scope: SubtitleRequest
) {
    container.getSnapshot().sourceState.state.collect(PublishAction(host, container, scope, 3))
}
