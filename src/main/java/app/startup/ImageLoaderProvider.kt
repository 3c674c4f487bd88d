/*
 * Gives Coil an image loader that decodes one bitmap at a time and runs all its work on the IO
 * dispatcher.
 */
package app.startup

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.memory.MemoryCache
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.Dispatchers

class ImageLoaderProvider(private val activity: MainActivity) : ImageLoaderFactory {
    /**
     * The factory is typed to return Any?, so the cast is unchecked. Kind 4 builds the memory
     * cache.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(activity.applicationContext)
            .bitmapFactoryMaxParallelism(1)
            .dispatcher(Dispatchers.IO)
            .interceptorDispatcher(Dispatchers.IO)
            .memoryCache(MainActivityFactory(4, activity) as () -> MemoryCache?)
            .build()
}
