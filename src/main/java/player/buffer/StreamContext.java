/*
 * Groups one stream's collaborators into a single object and rejects null arguments at
 * construction. These are the stream id, the source-state wrapper, the coroutine context holder,
 * the time resolver, the playback controller, the event dispatcher and the dispatchers. Every
 * field is final except ready.
 */
package player.buffer;

import app.playback.SourceStateStoreWrapper;
import app.player5.PlaybackController;
import dispatch.PlayerEventDispatcher;
import session.CoroutineContextHolder;
import app.media.aggregator.CoroutineDispatchers;

public final class StreamContext {
    public final SourceStateStoreWrapper clock;
    public final CoroutineDispatchers metrics;
    public final PlayerEventDispatcher mediaSource;
    /**
     * The only mutable field; it starts false, and nothing in this class changes it.
     */
    public boolean ready;
    public final PlaybackController settings;
    public final String streamId;
    public final CoroutineContextHolder trackSource;
    public final TimeResolver timeResolver;

    public StreamContext(String streamId, SourceStateStoreWrapper sourceStateStoreWrapper, CoroutineContextHolder coroutineContextHolder, TimeResolver timeResolver, PlaybackController playbackController, PlayerEventDispatcher playerEventDispatcher, CoroutineDispatchers sessionMetrics) {
        // Each getClass call throws NullPointerException on a null argument before any field is
        // set.
        streamId.getClass();
        sourceStateStoreWrapper.getClass();
        coroutineContextHolder.getClass();
        timeResolver.getClass();
        playbackController.getClass();
        playerEventDispatcher.getClass();
        sessionMetrics.getClass();
        this.streamId = streamId;
        this.clock = sourceStateStoreWrapper;
        this.trackSource = coroutineContextHolder;
        this.timeResolver = timeResolver;
        this.settings = playbackController;
        this.mediaSource = playerEventDispatcher;
        this.metrics = sessionMetrics;
    }
}
