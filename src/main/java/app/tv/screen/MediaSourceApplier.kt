/*
 * Starts playback of a URL in the player view model, then installs the callback object that
 * connects it to the activity, navigation host and state.
 */
package app.tv.screen

import android.app.Activity
import app.account.ViewModelBundle
import app.compose.lambda.HandlerCacheWrapper
import app.playback.time.PlayerStateViewModel

/**
 * Loads [url] into [player] and installs its callbacks.
 */
class MediaSourceApplier(val player: PlayerStateViewModel, val url: String?, val source: ViewModelBundle, val title: String, val activity: Activity, val host: androidx.navigation.NavHostController, val callback: androidx.compose.runtime.MutableState<Boolean>) {

    fun apply() {
        val endpoint = url
        // A null url throws IllegalStateException here, before loading starts or callbacks change.
        checkNotNull(endpoint)
        player.loadEndpoint(endpoint)
        player.callbacks = HandlerCacheWrapper(source, title, activity, host, callback, (1))
    }
}
