package source

import alsania.CastPlayerContract
import alsania.SourceBundle
import dispatch.PlayerEventDispatcher
import source.config.LoadingState
import source.config.SourceConfig
import kotlin.reflect.KClass

/**
 * A source of the player: what the source registry attaches, the resolver looks up and the player
 * hands out as its current source.
 */
interface Source : CastPlayerContract {
    val sourceUrl: String
    val config: SourceConfig
    val loadState: LoadingState
    val isLive: Boolean

    /** The source's id in the player's store: its URL. */
    val id: String get() = sourceUrl

    /** The source's own event emitter; the player forwards its events while it is the current source. */
    val eventEmitter: PlayerEventDispatcher

    /** The components loaded for this source while it is attached to a player; null when detached. */
    var session: SourceBundle?

    fun observeEvents(function: (Any) -> Unit)

    fun observeState(eventType: KClass<*>, function: (Any) -> Unit)

    fun observeSeeks(eventType: KClass<*>, function: (Any) -> Unit)

    /** Whether this source is the one currently active in the player. */
    fun isCurrentSource(): Boolean
}
