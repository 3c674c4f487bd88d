package app.playback.time

import app.login2.ContentRestrictions

/** What the player screen hands to [PlayerViewModel]: how to leave it, and the login, parental and geo checks. */
interface PlayerCallbacks {
    val exitAction: Runnable

    /** Runs [onAllowed] (with the parental code entered, if one was asked) or [onDenied]. */
    fun checkRestrictions(restrictions: ContentRestrictions, onAllowed: (String?) -> Unit, onDenied: () -> Unit)
}
