package inject

import dagger.internal.Provider

/**
 * The ad player's graph scoping (app/di2/AppComponent): the same work as the player graph's
 * provision.Memoizer (each binding built once, on its first get()), handed out as a Binding.
 */
object Memoizer {
    @JvmStatic
    fun <T> memoize(provider: Provider<T>): Binding<T> {
        val scoped = provision.Memoizer.memoize(provider)
        return Binding { scoped.get() }
    }
}
