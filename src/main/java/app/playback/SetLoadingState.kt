package app.playback

import source.config.LoadingState

/**
 * Loading state of media content has been changed
 *
 * @property sourceId Unique ID of the media item player this event is targeting
 * @property loadingState New LoadingState
 */
data class SetLoadingState(
    override val sourceId: String,
    val loadingState: LoadingState
) : NamedPlayerEvent()
