package alsania

import source.Source
import app.di2.ServiceComponent
import app.selection.EventDispatcher
import bridge.JsBridge
import app.playback.AddSourceId
import app.playback.PlayerStore
import app.playback.RemoveSourceId
import app.playback.SetLoadingState
import app.playback.PlaybackState
import app.playback.events.Unloaded as AdDiscardedEvent
import app.playback.events.SourceAdded
import app.playback.events.SourceRemoved
import app.playback.events.UnloadSourceEvent
import request.RequestContext
import app.sources.toSources
import source.config.LoadingState
import alsania.SourceBundle as SourceLoader

/**
 * Manages [Source]s attached to the player
 *
 * @param dispatcher Event dispatcher to notify listeners
 * @param store To send actions to update the state
 * @param initialSources Sources to prepare for adding to the player
 */
public class SourceRegistry internal constructor(
    private val dispatcher: EventDispatcher,
    private val store: PlayerStore,
    private val initialSources: RequestContext
) : JsBridge {
    /**
     * Assigned in initialize. Every entry point checks initialized before this is read.
     */
    private lateinit var playbackSessionComponent: ServiceComponent
    private var initialized = false
    /**
     * Keyed by sourceUrl so detachSource can remove the exact listener it registered.
     */
    private val listeners = mutableMapOf<String, (UnloadSourceEvent) -> Unit>()
    /**
     * Loaders are kept by id so that detaching disposes the source's session.
     */
    private val loadingCallbacks = mutableMapOf<String, SourceLoader>()
    public var sources: List<Source> = listOf()
        private set

    /**
     * Attaches the given [source] to the player, at the given [position] index
     *
     * @param source The source to attach to the player
     * @param position Index of the position to put [source] at
     *
     * @param isInitialization Whether the source is attached while initializing.
     * The source id is only added to the store when this is `false`.
     */
    public fun attachSource(source: Source, position: Int, isInitialization: Boolean) {
        // attachSource throws until initialize has run.
        check(initialized) { "Source registry is not initialized" }
        // A source that has a session is attached to a player, so it cannot be attached again.
        check(source.session == null) { "The source is already attached to a player" }

        // An unload event from the source detaches it from this registry.
        val listener: (UnloadSourceEvent) -> Unit = { detachSource(source) }
        listeners[source.sourceUrl] = listener
        source.eventEmitter.on(UnloadSourceEvent::class, listener)
        // The source's dispatcher forwards its events to the player's while the source is the
        // current one (no file handed it the source and the player's dispatcher).
        source.eventEmitter.player = source
        source.eventEmitter.playerEventEmitter = dispatcher
        // A new list replaces the old one. position must be in 0..size, otherwise add throws.
        val sourcesAsList = sources.toMutableList()
        sourcesAsList.add(position, source)
        sources = sourcesAsList.toList()
        // During initialization the source is added to the list but its id is not sent to the
        // store.
        if(!isInitialization)
            store.dispatch(
                AddSourceId(
                    sourceId = source.sourceUrl,
                    index = position
                )
            )
        playbackSessionComponent
            .subcomponent
            .openSession(source.sourceUrl, source.config, source.eventEmitter)
            .sourceLoaderProvider
            .get()
            .also { loader ->
                source.session = loader
                // Disposed and removed again in detachSource.
                loadingCallbacks[source.sourceUrl] = loader
            }
        dispatcher.dispatchEvent(
            SourceAdded(
                source = source,
                index = position
            )
        )
    }

    /**
     * Initializes the [SourceRegistry] instance to it can start
     * managing [Source]s and also prepares the given sources
     *
     * @param component The component creating the sessions of the sources
     */
    internal fun initialize(component: ServiceComponent) {
        check(!initialized) { "Source registry is already initialized" }
        playbackSessionComponent = component
        initialized = true
        // lastIndex + 1 equals the size, so the initial sources are appended in their given order.
        initialSources.toSources().forEach { attachSource(it, sources.lastIndex + 1, isInitialization = true) }
    }

    /**
     * Detaches the given source from the registry, i.e. Removing it from the player.
     *
     * ### Note
     * Normally, you don't need to call this function.
     *
     * @param source The [Source] instance to be detached
     */
    public fun detachSource(source: Source) {
        check(initialized) { "Source registry is not initialized" }
        // Detaching an unknown or already detached source does nothing, so repeated unload events
        // are harmless.
        if(source !in sources) return
        val id = source.sourceUrl
        listeners.remove(id)?.let { listener ->
            source.eventEmitter.off(listener)
        }
        // dispose the session of the source
        loadingCallbacks.remove(id)?.dispose()
        // cache required info before the source is detached
        val isLive = source.isLive
        val loadState = source.loadState
        // Taken before the source is removed, so SourceRemoved reports its former index.
        val sourceIndex = sources.indexOf(source)
        // unset the stuff
        store.dispatch(SetLoadingState(id, LoadingState.Unloaded))
        store.dispatch(RemoveSourceId(id))
        store.closeSession(PlaybackState::class, id)
        // remove the source from the playlist
        sources -= source
        // detach the source from the registry
        source.session = null
        // A discard event goes to the source's emitter only if the source was not unloaded. It
        // also reaches the player dispatcher only for live sources.
        if(loadState != LoadingState.Unloaded) {
            val discarded = AdDiscardedEvent()
            source.eventEmitter.emit(discarded)
            if(isLive) {
                dispatcher.dispatchEvent(discarded)
            }
        }
        dispatcher.dispatchEvent(
            SourceRemoved(
                source = source,
                index = sourceIndex
            )
        )
    }

    override fun dispose() {
        // Iterates the list as it was, because detachSource replaces sources instead of mutating
        // it.
        sources.forEach(::detachSource)
    }
}
