package media.session

import dagger.internal.Provider

/**
 * The ad player's per-playlist component (app/di2/SessionComponent) gives the ImaAdPlayer's ad
 * controller (kind 0) and volume change handler (kind 1) from its module, where the player's
 * playlist component (app/di2/ComponentImpl) builds its AdsController: an ad player schedules no
 * ads of its own, so each provides null (ImaAdPlayer takes them nullable).
 */
class PlaybackModuleBinding(private val module: PlaybackModule, private val kind: Int) : Provider<Any?> {
    override fun get(): Any? {
        module.javaClass
        return null
    }
}
