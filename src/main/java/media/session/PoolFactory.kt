package media.session

import ads.player.AdListenerHolder
import dagger.internal.Provider

/**
 * The ad player's graph (app/di2/AppComponent) bindings from its pool module: kind 0 is the ad
 * view group's holder that the ad API (BindingFactory kind 12, GraphFactory position 9) takes, as
 * ModuleConstants.sessionKey is in the player graph; kind 1 is GraphFactory position 17, the ad
 * player's own ad player, which an ad player does not have: null.
 */
class PoolFactory(private val kind: Int, private val pool: ByteArrayPool) : Provider<Any?> {
    override fun get(): Any? {
        pool.javaClass
        return if (kind == 0) AdListenerHolder() else null
    }
}
