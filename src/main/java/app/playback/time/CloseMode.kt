package app.playback.time

/**
 * The player screen's actions and panels. [PlayerViewModel.onPlayerAction] branches on the
 * ordinal: 2 and 3 jump back and forward 10 s, 4 plays, 5 pauses, 6 and 7 open a panel (the
 * controls hide), 8 goes back to the live edge, 9 closes the player. [PlayerViewModel.playerStatus]
 * holds the panel that is shown. RESTART and LIVE are named from what their branches do
 * ([LiveTimeHelper.onAction]: back to the programme's start, back to the live edge).
 */
enum class CloseMode {
    INFO,
    RESTART,
    JUMPMINUS,
    JUMPPLUS,
    PLAY,
    PAUSE,
    SUBTITLE,
    SETTINGS,
    LIVE,
    FORCECLOSE,
}
