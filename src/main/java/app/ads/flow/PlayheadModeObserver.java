package app.ads.flow;

import kotlinx.coroutines.CoroutineScopeKt;

import alsania.SourceResolver;
import bridge.JsBridge;
import dispatch.MainHandlerDispatcher;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function2;
import app.playback2.SeekingPlaybackState;
import app.player5.PlaybackController;
import scope.ServiceScope;
import session.SessionContext;
import app.playback.PlayerStore;
import scope.ScopeFactory;

import java.util.Objects;

import alsania.PlayerSource;
import analytics.payloads.SeekPosition;
import androidx.media3.common.Timeline;
import app.playback.events.Seek;
import app.playback.events.Seeked;
import app.playback.events.TimeShiftEvent;
import app.playback.events.TimeShiftedEvent;
import app.playback2.PlaybackState;
import app.playback2.PlaybackTrigger;
import app.playback2.PlayheadPosition;
import app.playback2.SeekOrigin;
import app.playback2.StablePlaybackState;
import app.player5.PositionLambda;
import app.player5.SeekLambda;
import app.player5.TimelineUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.StateFlow;
import source.config.SourceItem;
import timing.OffsetCalculator;

/**
 * Observes playhead mode changes published by the player store.
 */
public final class PlayheadModeObserver implements JsBridge {

    public final PlayerStore sessionStore;
    public final MainHandlerDispatcher analytics;
    public final SourceResolver messenger;
    public final PlaybackController clock;
    public final ClockSync stateHolder;

    public final ServiceScope scope;

    /**
     * Not set in the constructor, so it is null until assigned.
     */
    public SeekingPlaybackState currentMode;

    /**
     * sessionContext is used only to create the scope and is not kept.
     */
    public PlayheadModeObserver(SessionContext sessionContext, PlayerStore sessionStore, MainHandlerDispatcher analytics,
                                 SourceResolver messenger, PlaybackController clock, ClockSync stateHolder) {
        this.sessionStore = Objects.requireNonNull(sessionStore);
        this.analytics = Objects.requireNonNull(analytics);
        this.messenger = Objects.requireNonNull(messenger);
        this.clock = Objects.requireNonNull(clock);
        this.stateHolder = Objects.requireNonNull(stateHolder);

        // Everything launched in this scope ends when cancel() runs.
        this.scope = ScopeFactory.createLogger(Objects.requireNonNull(sessionContext));
        // Collect the store's playhead mode flow in this observer's scope.
        StateFlow playheadFlow = sessionStore.getSnapshot().playback.state;
        // Each playback state of the store goes to processPlayheadModeChange, which stands for
        // the bound method.
        Function2<Object, Object, Object> eventHandler = (value, continuation) -> {
                processPlayheadModeChange((PlaybackState) value); return Unit.INSTANCE; };
        // Collection lasts until cancel() cancels the scope.
        FlowKt.launchIn(FlowKt.onEach(playheadFlow, eventHandler), scope);
    }

    /**
     * Sends the seek and time-shift events of the store's playback state and makes the seek it
     * asks for (the body of this method's function reference, PlayerEventHandler kind 1): a seek
     * the application asked for (Public) sends Seek or TimeShift and is kept in currentMode; the
     * seek goes to the ExoPlayer window of the target source, a time shift to its position in the
     * live window; the next stable state sends Seeked or TimeShifted for the kept seek.
     */
    public final void processPlayheadModeChange(PlaybackState state) {
        if (state instanceof SeekingPlaybackState) {
            SeekingPlaybackState seeking = (SeekingPlaybackState) state;
            PlayheadPosition from = seeking.getFrom();
            PlayheadPosition to = seeking.getSeekRequest();
            // A position that is not known is sent as Double.MAX_VALUE.
            double fromSeconds = from.getPosition() != null ? from.getPosition() : Double.MAX_VALUE;
            double toSeconds = to.getPosition() != null ? to.getPosition() : Double.MAX_VALUE;
            if (seeking.getTrigger() == PlaybackTrigger.Seek) {
                if (seeking.getOrigin() == SeekOrigin.Public) {
                    currentMode = seeking;
                    analytics.dispatchEvent(new Seek(
                            new SeekPosition((PlayerSource) messenger.getSourceById(from.getSourceId()), fromSeconds),
                            new SeekPosition((PlayerSource) messenger.getSourceById(to.getSourceId()), toSeconds)));
                }
                // Seeks to the timeline window of the target source; none holding it throws.
                Timeline timeline = clock.getPlaybackInfo();
                Pair window = TimelineUtils.findWindowEntry(timeline, to.getSourceId());
                if (window == null) {
                    throw new IllegalStateException("No window index found for seek target " + to);
                }
                // Seconds are truncated to milliseconds; an unknown target posts the unset value.
                long positionMs = to.getPosition() != null ? (long) (to.getPosition() * 1000.0d) : -9223372036854775807L;
                clock.runBlocking(new SeekLambda(((Number) window.getFirst()).intValue(), positionMs, clock));
            } else {
                if (seeking.getOrigin() == SeekOrigin.Public) {
                    currentMode = seeking;
                    analytics.dispatchEvent(new TimeShiftEvent(fromSeconds, toSeconds));
                }
                // The target is made relative to the active source's live window.
                String activeId = sessionStore.getSnapshot().sourceState.state.getValue();
                app.playback.PlaybackState sourceState = (app.playback.PlaybackState) sessionStore.createSession(
                        Reflection.getOrCreateKotlinClass(app.playback.PlaybackState.class), activeId);
                LiveWindowInformation liveWindow = (LiveWindowInformation) sourceState.contentState.state.getValue();
                long targetMs;
                if (to.getPosition() == null) {
                    targetMs = -9223372036854775807L;
                } else if (((PlayerSource) messenger.requireActiveSource()).getConfig().type == SourceItem.Hls) {
                    targetMs = (long) (to.getPosition() * 1000.0d) - OffsetCalculator.INSTANCE.windowOffsetMs(liveWindow);
                } else {
                    targetMs = (long) (to.getPosition() * 1000.0d) - liveWindow.getWindowStartTime();
                }
                clock.runBlocking(new PositionLambda(0, targetMs, clock));
            }
        } else if (state instanceof StablePlaybackState) {
            // The completion event of the kept seek; none is sent for a second stable state.
            if (currentMode != null) {
                analytics.dispatchEvent(currentMode.getTrigger() == PlaybackTrigger.Seek ? new Seeked() : new TimeShiftedEvent());
            }
            currentMode = null;
        }
    }

    @Override
    public void dispose() {
        CoroutineScopeKt.cancel(scope, null);
    }
}
