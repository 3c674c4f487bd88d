package app.quality

import alsania.SourceResolver
import app.cast.CastPlayerInterface
import app.playback.events.CastStoppedEvent
import app.playback.events.PlaylistTransition
import app.selection.CastSelectionBase
import app.selection.ListClearingCallback
import audio.defaults.AudioQualityDefaults
import dispatch.MainHandlerDispatcher

/**
 * The cast audio quality selection (ServiceFactory 16, alsania.CastPlaybackController's input 10),
 * the audio twin of app.player.session.ComponentBinder: it starts from the AUTO audio quality and
 * empties its quality list when casting stops or the playlist moves to another source, until dispose().
 */
class AutoQualityController(
    castPlayer: CastPlayerInterface,
    mainHandlerDispatcher: MainHandlerDispatcher,
    sourceResolver: SourceResolver,
) : CastSelectionBase(AudioQualityDefaults.auto, castPlayer, mainHandlerDispatcher, sourceResolver) {
    init {
        mainHandlerDispatcher.subscribe(CastStoppedEvent::class, callbacksLock as ListClearingCallback)
        mainHandlerDispatcher.subscribe(PlaylistTransition::class, callbacks as ListClearingCallback)
    }

    override fun dispose() {
        val eventBus = readWriteLock as MainHandlerDispatcher
        eventBus.unsubscribeAll(callbacksLock as ListClearingCallback)
        eventBus.unsubscribeAll(callbacks as ListClearingCallback)
    }
}
