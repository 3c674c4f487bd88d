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
        3 -> player.playlist.PlaylistSourceManager(
            first.get() as app.playback.PlayerStore,
            second.get() as alsania.SourceRegistry,
            third.get() as alsania.SourceResolver,
            fourth.get() as dispatch.MainHandlerDispatcher,
            fifth.get() as alsania.MediaSourceHandler,
            sixth.get() as app.cast.CastQueueManager?,
            seventh.get() as alsania.PlaybackController2?,
            eighth.get() as alsania.PlaybackController2?,
        )
        else -> throw IllegalStateException("ComponentFactory4 id $id is not built yet")
    }
}
