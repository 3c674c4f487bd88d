package app.core

/**
 * What the player screen's view model holds as its `stateHolder`: told when a started video is
 * paused by the user (not by a track change) and released when the screen is left. The first
 * commit's view model declares the field but no file assigns it, so it stays null.
 */
interface StateHolder {
    fun notifyPaused()

    fun release()
}
