package ads.util

import ads.player.LoadState

/** An ad whose load failed or that was destroyed (the receiver form `ImaAdController` calls). */
fun LoadState.isErrorOrDestroyed(): Boolean = app.ui.screen.isErrorOrDestroyed(this)
