/*
 * Wraps the view model's runCountdown call in a private suspending extension.
 */
package app.playback.time

private suspend fun PlayerViewModel.awaitAndRefresh() {
    runCountdown()
}
