package app.playback.time

/** Whether the player's video is shown on the player screen. */
enum class PlayerUiState { Hidden, Visible }
