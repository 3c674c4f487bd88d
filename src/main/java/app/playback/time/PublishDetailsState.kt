/*
 * Asks callbacks to check the current video's parental, authentication and geo locks. If access is
 * allowed, initPlayer receives the page, the key and the string from the callback. Otherwise
 * onAccessDenied runs.
 */
package app.playback.time

import app.login2.ContentRestrictions
import app.model2.PlayerPage

internal fun PlayerViewModel.publishDetailsState(item: PlayerPage, key: String) {
    val callbacks = this.callbacks
    val video = this.getCurrentVideo()!!
    callbacks.checkRestrictions(
        ContentRestrictions(
            video.parentalLocked,
            video.authentLock,
            video.geoBlocage
        ),
        { mp: String? ->
            this.initPlayer(item, key, mp)
        },
        { this.onAccessDenied() }
    )
}
