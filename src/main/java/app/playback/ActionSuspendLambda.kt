/*
 * Adapts a status callback into a suspend function that ignores its LoadingState argument.
 */
package app.playback

import player.media.ThumbnailTrackLoadLambda
import source.config.LoadingState

fun awaitAction(status: ThumbnailTrackLoadLambda): suspend (LoadingState) -> Unit = {
    status()
}
