/*
 * Tracks track formats and quality for a whole session. Construction registers a FormatListener on
 * the player and launches four collectors, for text, video, audio and metadata tracks, in the
 * session's own scope. The listener and collectors use the fields here to publish quality changes.
 * resolveConfig maps the store's current source id to that source's config. dispose removes the
 * listener, cancels the collectors, and sets released so that FormatListener callbacks stop
 * publishing.
 */
package app.selection;

import session.SessionContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import media.quality.VideoQuality;

import app.playback.PlayerStore;
import app.player5.PlaybackController;
import scope.ScopeFactory;

import alsania.PlayerSource;
import alsania.SourceResolver;

import audio.AudioQuality;

import dispatch.MainHandlerDispatcher;

import bridge.JsBridge;

import scope.ServiceScope;

import source.config.SourceConfig;

public final class PlaybackSession implements JsBridge {
    public boolean released;
    /**
     * Last VideoQuality that StateCollector saw, used as the previous value in the next change
     * event. It is null until the first emission.
     */
    public VideoQuality audioConfig;
    /**
     * Last AudioQuality, kept the same way by StateCollector.
     */
    public AudioQuality videoConfig;
    public final PlayerStore bus;
    public final SourceResolver repository;
    public final MainHandlerDispatcher store;
    public final PlaybackController player;
    public final ServiceScope scope;
    public final FormatListener listener;

    public PlaybackSession(SessionContext sessionContext, PlayerStore bus, SourceResolver repository, MainHandlerDispatcher store, PlaybackController player) {
        this.bus = bus;
        this.repository = repository;
        this.store = store;
        this.player = player;
        this.scope = ScopeFactory.createLogger(sessionContext);
        this.listener = new FormatListener(this);
        // This listener is removed again in dispose.
        player.addVideoListener(this.listener);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new TextTrackCollector(this));
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new VideoTrackCollector(this));
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AudioTrackCollector(this));
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new MetadataTrackCollector(this));
    }

    /**
     * Reads the current source id from the store snapshot and returns that source's config. The
     * cast requires the resolver to return a PlayerSource for the id.
     */
    public static final SourceConfig resolveConfig(PlaybackSession playbackSession) {
        String sourceId = (String) playbackSession.bus.getSnapshot().sourceState.state.getValue();
        return ((PlayerSource) playbackSession.repository.getSourceById(sourceId)).getConfig();
    }

    @Override
    public final void dispose() {
        // released is set before the listener is removed, so any FormatListener callback that
        // checks it afterwards publishes nothing.
        this.released = true;
        this.player.removeVideoListener(this.listener);
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
