package media.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import dagger.internal.Provider

/**
 * The player graph's main-thread bindings (app/di2/AppComponent2): kind 2 is the application's
 * main looper, kind 1 a Handler on the looper of its provider (GraphFactory position 2, which
 * ComponentFactory3 cases 25 and 26 wrap as the player's dispatchers). Kind 0 feeds only the
 * graph's startupProvider, which no built component reads; what it builds is not known.
 */
class ModuleFactoryTwo(
    private val module: SessionModule,
    private val provider: Provider<*>,
    private val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        2 -> (provider.get() as Context).mainLooper
        1 -> Handler(provider.get() as Looper)
        else -> throw IllegalStateException("ModuleFactoryTwo kind $kind is not known")
    }
}
