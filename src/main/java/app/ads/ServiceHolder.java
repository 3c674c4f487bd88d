/*
 * Immutable holder of six playback collaborators: the player store, main-handler dispatcher, time
 * source, PlaybackController2 and two NullResultLoaders. Each is checked non-null with getClass
 * before any field is assigned.
 */
package app.ads;

import alsania.PlaybackController2;

import app.ads.flow.TimeSource;
import app.playback.PlayerStore;

import dispatch.MainHandlerDispatcher;

public final class ServiceHolder {
    public final PlayerStore playerStore;
    public final MainHandlerDispatcher playerDispatcher;
    public final TimeSource timeSource;
    public final PlaybackController2 playbackController;
    public final NullResultLoader player2;
    public final NullResultLoader primaryLoader;

    /**
     * The first NullResultLoader argument is stored as player2 and the second as primaryLoader, so
     * swapping the arguments swaps the fields.
     */
    public ServiceHolder(PlayerStore playerStore, MainHandlerDispatcher mainHandlerDispatcher, TimeSource timeSource, PlaybackController2 playbackController2, NullResultLoader nullResultLoader, NullResultLoader nullResultLoader2) {
        playerStore.getClass();
        mainHandlerDispatcher.getClass();
        timeSource.getClass();
        playbackController2.getClass();
        nullResultLoader.getClass();
        nullResultLoader2.getClass();
        this.playerStore = playerStore;
        this.playerDispatcher = mainHandlerDispatcher;
        this.timeSource = timeSource;
        this.playbackController = playbackController2;
        this.player2 = nullResultLoader;
        this.primaryLoader = nullResultLoader2;
    }
}
