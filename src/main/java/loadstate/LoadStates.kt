package loadstate

import ads.player.LoadState

/** An ad that will not play: its load failed or it was destroyed. */
fun isFailed(state: LoadState): Boolean = app.ui.screen.isErrorOrDestroyed(state)
