package media.session

import dagger.internal.Provider

/**
 * The ad player's graph (app/di2/AppComponent) gives GraphFactory positions 19 to 21 (the cast
 * player controller, the cast availability, the cast session binding; kinds 2, 1 and 0) from its
 * module: the ad player has no cast, so each provides null (PlayerImpl takes them nullable).
 */
class IntFactory(private val module: SessionModule, private val kind: Int) : Provider<Any?> {
    override fun get(): Any? {
        module.javaClass
        return null
    }
}
