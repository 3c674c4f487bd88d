/*
 * Serves as the playback handler while a cast session is active. Playback state and current time
 * come from the latest PlayerStore snapshot, and play and pause are dispatched through
 * PlaybackSelectors. Seeking, time shifting, speed, liveness and dropped frames are passed to the
 * ContentPlayer delegate, while the time-shift values come from the Timeline. Ad operations are
 * not supported in this mode: scheduling or skipping an ad emits a warning on the dispatcher
 * instead.
 */
package alsania;

import ads.model.AdItem;
import app.ads.flow.TimeSource;
import app.ads.flow.Timeline;
import app.cast.CastPlayerInterface;
import app.playback.PlaybackSelectors;
import app.playback.PlayerStore;
import audio.AudioQuality;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import vr.ViewingWindowController;
import dispatch.MainHandlerDispatcher;
import playbackapi.PlaybackHandler;
import playstate.PlayStatesKt;
import app.playback2.PlayState;
import media.quality.VideoQuality;
import app.messages.PlayerWarningsKt;

import java.util.Objects;

public final class CastPlaybackController implements PlaybackHandler {
    public final PlayerStore store;
    public final CastContext castContext;
    public final CastPlayerInterface castPlayerInterface;
    public final MainHandlerDispatcher dispatcher;
    public final Timeline timeSource;
    public final TimeSource timeline;
    public final ContentPlayer playbackDelegate;
    public final Object videoQualityProvider;
    public final Object audioQualityProvider;
    public final Object sessionHelper;
    public final Object eventHelper;
    public final Object mediaHelper;
    public final Object trackHelper;
    public final Object statusHelper;
    public final ViewingWindowController playerComponent;

    public CastPlaybackController(PlayerStore store, CastContext castContext, CastPlayerInterface castPlayerInterface,
            MainHandlerDispatcher dispatcher, PlayerEnvironment environment, Timeline timeSource, TimeSource timeline,
            ContentPlayer playbackDelegate, Object videoQualityProvider,
            Object audioQualityProvider, Object sessionHelper, Object eventHelper,
            Object configProvider, ViewingWindowController playerComponent, Object mediaHelper,
            Object trackHelper, Object statusHelper) {
        this.store = store;
        this.castContext = castContext;
        this.castPlayerInterface = castPlayerInterface;
        this.dispatcher = dispatcher;
        this.timeSource = timeSource;
        this.timeline = timeline;
        this.playbackDelegate = playbackDelegate;
        this.videoQualityProvider = videoQualityProvider;
        this.audioQualityProvider = audioQualityProvider;
        this.sessionHelper = sessionHelper;
        this.eventHelper = eventHelper;
        this.mediaHelper = mediaHelper;
        this.trackHelper = trackHelper;
        this.statusHelper = statusHelper;
        this.playerComponent = playerComponent;
    }

    @Override
    public final void scheduleAd(AdItem adItem) {
        PlayerWarningsKt.emitWarning(dispatcher, "Scheduling an ad is not supported while connected to a cast-compatible device.");
    }

    @Override
    public final Double getAdTime() {
        // No ad can be running on this path, so no ad time exists; this matches isAd always
        // returning false.
        return null;
    }

    @Override
    public final void skipAd() {
        PlayerWarningsKt.emitWarning(dispatcher, "Skipping an ad is not supported while connected to a cast-compatible device.");
    }

    public final PlayState getPlaybackState() {
        // A new snapshot is read on every call, so isStalled, isPaused and isPlaying reflect the
        // store at the moment they are called and are not cached.
        return store.getSnapshot().phaseState.state.getValue();
    }

    @Override
    public final boolean isAd() {
        return false;
    }

    public final void stopRemotePlayback() {
        // When there is no current cast session, or that session has no remote media client,
        // nothing is stopped and no error is raised.
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        if (session != null) {
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                remoteMediaClient.stop();
            }
        }
    }

    @Override
    public final double getCurrentTime() {
        // The progress state is stored untyped and read through Number, so any numeric type works;
        // a value that is not a Number throws ClassCastException.
        return ((Number) store.getSnapshot().progressState.state.getValue()).doubleValue();
    }

    @Override
    public final double getMaxTimeShift() {
        return timeSource.getMaxTimeShift();
    }

    @Override
    public final float getPlaybackSpeed() {
        return playbackDelegate.getPlaybackSpeed();
    }

    @Override
    public final double getTimeShift() {
        return timeSource.getTimeShift();
    }

    @Override
    public final VideoQuality getVideoQuality() {
        Objects.requireNonNull(videoQualityProvider);
        return null;
    }

    @Override
    public final int getDroppedFrames() {
        return playbackDelegate.getDroppedFrames();
    }

    @Override
    public final boolean isLive() {
        return playbackDelegate.isLive();
    }

    @Override
    public final boolean isStalled() {
        return getPlaybackState() == PlayState.Stalled;
    }

    @Override
    public final AudioQuality getAudioQuality() {
        Objects.requireNonNull(audioQualityProvider);
        return null;
    }

    @Override
    public final boolean isPlaying() {
        return PlayStatesKt.isPlaying(getPlaybackState());
    }

    @Override
    public final boolean isPaused() {
        return getPlaybackState() == PlayState.Paused;
    }

    @Override
    public final void pause() {
        MainHandlerDispatcher dispatcher = this.dispatcher;
        PlaybackSelectors.dispatchPause(store, dispatcher, true);
    }

    @Override
    public final void play() {
        // A finished playback is restarted instead of resumed.
        if (getPlaybackState() == PlayState.Finished) {
            // replay is used instead of a store dispatch, so the delegate itself restarts from the
            // beginning; the method returns so that play is not also dispatched.
            playbackDelegate.replay();
            return;
        }
        PlaybackSelectors.dispatchPlay(store, dispatcher);
    }

    @Override
    public final void seek(double d) {
        playbackDelegate.seek(d);
    }

    @Override
    public final void timeShift(double d) {
        playbackDelegate.timeShift(d);
    }
}
