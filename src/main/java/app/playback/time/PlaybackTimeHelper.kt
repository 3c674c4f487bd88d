package app.playback.time

/**
 * The progress bar and seeking of [PlayerViewModel], for on-demand ([VodTimeHelper]) or live
 * ([LiveTimeHelper]) playback. The bar's value is the view model's volume (0 to 100).
 */
abstract class PlaybackTimeHelper {
    /** Called every 500 ms: reads the player's position and updates the bar and times. */
    abstract suspend fun updateProgress()

    /** Forgets the known position and duration (the stream is released). */
    open fun reset() {}

    /** The bar was moved forward by the user. */
    abstract fun onProgressIncreased()

    /** The bar was moved back by the user. */
    abstract fun onProgressDecreased()

    /** Jumps by [offsetMs] (negative: back). */
    abstract fun seekBy(offsetMs: Long)

    /** Runs after every player action. */
    open fun onAction(mode: CloseMode) {}

    /** Seeks to where the user left the bar. */
    abstract fun seekToProgress()
}
