package app.sync

import app.playback.PlayerStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import subtitles.CueListener

/**
 * The launch body that SubtitleDataLoader starts on its scope (the first text's coroutine class
 * `PublishCoroutine(store, loader, listener, completion)`): it runs app/sync/PublishCoroutine.kt's
 * [publishCoroutine] for the loader.
 */
class PublishCoroutine(
    store: PlayerStore,
    loader: SubtitleDataLoader,
    listener: CueListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    private val body: suspend CoroutineScope.() -> Unit = { publishCoroutine(store, loader, listener) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        (body as (CoroutineScope, Continuation<in Unit>) -> Any?).invoke(scope, continuation)
}
