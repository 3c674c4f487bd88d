package app.usecase

/**
 * Continue-watching URL of an asset and the playback position (seconds) that CheckFollowStatusUseCase saves.
 */
class WatchTimeRequest(
    val endpoint: String,
    val progress: Int
)
