package app.ads.flow

import dagger.internal.Provider

/**
 * The playlist component's (app/di2/ComponentImpl) eight-provider factory, chosen by id. No file
 * holds its first text (the copies name it EightDependencyFactory and ModuleFactory); its objects,
 * read from where their values go: id 0 the playlist's time-shift controller
 * (app.ads.flow.TimeShiftController), id 1 the live/VoD playback controller that
 * ComponentFactory kind 21 registers on the timeline (alsania.SourceLoader, added), id 3 the
 * playlist's source listener (player.playlist.PlaylistSourceManager).
 * The ids whose objects don't build fail with that message.
 */
class ComponentFactory4(
    @JvmField val first: Provider<*>,
    @JvmField val second: Provider<*>,
    @JvmField val third: Provider<*>,
    @JvmField val fourth: Provider<*>,
    @JvmField val fifth: Provider<*>,
    @JvmField val sixth: Provider<*>,
    @JvmField val seventh: Provider<*>,
    @JvmField val eighth: Provider<*>,
    @JvmField val id: Int,
) : Provider<Any> {
    override fun get(): Any = when (id) {
        0 -> TimeShiftController(
            first.get() as session.SessionContext,
            second.get() as app.playback.PlayerStore,
            third.get() as dispatch.MainHandlerDispatcher,
            fourth.get() as alsania.PlayerEnvironment,
            fifth.get() as app.player5.PlaybackController,
            sixth.get() as SourceHolder,
            seventh.get() as PlaybackPositionReader,
            eighth.get() as alsania.SourceResolver,
        )
        1 -> alsania.SourceLoader(
            first.get() as session.SessionContext,
            second.get() as app.playback.PlayerStore,
            third.get() as dispatch.MainHandlerDispatcher,
            fourth.get() as alsania.PlayerEnvironment,
            fifth.get() as app.player5.PlaybackController,
            sixth.get() as alsania.SourceResolver,
            seventh.get() as alsania.SeekHandler,
            eighth.get() as SeekRequester,
        )
        // The cast queue manager is null when the graph gives none; the listener then updates local playback only.
        // The manager hands a seek to its seek listener while the remote connection is
        // Disconnected (local playback) and to its default listener otherwise, so the local content
        // player (seventh) is its seek listener and the cast one (eighth) its default listener, as
        // PlaybackStateController picks them (in the given order a local seek went to the cast
        // player, null without a cast context, and was dropped).
        3 -> {
            val store = first.get() as app.playback.PlayerStore
            val registry = second.get() as alsania.SourceRegistry
            val resolver = third.get() as alsania.SourceResolver
            val dispatcher = fourth.get() as dispatch.MainHandlerDispatcher
            val handler = fifth.get() as alsania.MediaSourceHandler
            val queueManager = sixth.get() as app.cast.CastQueueManager?
            val localPlayer = seventh.get() as alsania.PlaybackController2?
            val castPlayer = eighth.get() as alsania.PlaybackController2?
            player.playlist.PlaylistSourceManager(store, registry, resolver, dispatcher, handler, queueManager, castPlayer, localPlayer)
        }
        else -> throw IllegalStateException("ComponentFactory4 id $id is not built yet")
    }
}
