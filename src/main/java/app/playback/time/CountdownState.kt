package app.playback.time

/** The next-episode countdown of [PlayerViewModel]: one per entry into the cue's window. */
enum class CountdownState { NOT_STARTED, IN_PROGRESS, SKIPPED, FINISHED }
