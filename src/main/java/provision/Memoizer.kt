package provision

import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * The player graph's scoping (app/di2/AppComponent2): each binding is built once, on its first
 * get(), and the same object is handed out after that. dagger.internal.DoubleCheck does that work.
 */
object Memoizer {
    @JvmStatic
    fun <T> memoize(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)
}
