/*
 * Builds the thumbnail config shared by the thumbnail test classes. One Dispatchers.IO session is
 * passed to both the config and the asset thumbnail source, so both run on the same coroutine
 * context.
 */
package app.thumbnail

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.media2.LazyContextHolder
import app.media2.QueryParser
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import network.error.DeficiencyService
import player.media.AssetThumbnailSource
import session.CoroutineContextHolder
import session.SessionContext
import kotlin.coroutines.CoroutineContext

/** A thumbnail source config on the IO dispatcher, with the app's assets and the main-thread event dispatcher. */
internal fun newThumbnailSourceConfig(): ThumbnailSourceConfig {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val session = CoroutineContextHolder(object : SessionContext {
        // The owner is the anonymous SessionContext object itself.
        override val owner: Any = this
        override val coroutineContext: CoroutineContext = Dispatchers.IO
    })
    return ThumbnailSourceConfig(
        session,
        AssetThumbnailSource(context.assets, session),
        DeficiencyService(null, MainHandlerDispatcher(Handler(Looper.getMainLooper()))),
        QueryParser(),
        LazyContextHolder(context),
    )
}
