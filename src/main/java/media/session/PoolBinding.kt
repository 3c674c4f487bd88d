package media.session

import dagger.internal.Provider

/**
 * The ad player's per-playlist component (app/di2/SessionComponent) gives the cast positions
 * (indexes 0 to 7, where app/di2/ComponentImpl builds its cast objects) from its pool module: the
 * ad player has no cast, so each provides null (their consumers take them nullable).
 */
class PoolBinding(private val index: Int, private val pool: ByteArrayPool) : Provider<Any?> {
    override fun get(): Any? {
        pool.javaClass
        return null
    }
}
