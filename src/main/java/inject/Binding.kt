package inject

import dagger.internal.Provider

/**
 * A binding of the ad player's graph (app/di2/AppComponent): the type of its scoped providers,
 * which Memoizer hands out. Any factory of the player graph takes it as a Provider.
 */
fun interface Binding<T> : Provider<T>
