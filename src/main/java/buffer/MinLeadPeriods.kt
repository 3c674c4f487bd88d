package buffer

import app.playback.StateStore
import dagger.internal.Provider

/**
 * Factory of the player's shared state store, which the components wrap with their reducer and
 * root state (id 10: a new [StateStore]).
 */
class MinLeadPeriods(private val id: Int) : Provider<Any> {
    override fun get(): Any = when (id) {
        10 -> StateStore()
        else -> throw AssertionError(id)
    }
}
