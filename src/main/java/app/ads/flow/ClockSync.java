package app.ads.flow;

import app.bridge.JsBridge;
import app.playback.PlayerStore;
import app.playback.SetPlaybackTime;
import app.session.SessionContext;
import scope.ServiceScope;
import app.util4.AppUtils;

public final class ClockSync implements JsBridge {
    public final ServiceScope scope;
    public final PlayerStore reporter;
    public final TimeSource clock;
    public final TimeSource optionalClock;

    public ClockSync(SessionContext ssn, PlayerStore reporter, TimeSource clock, TimeSource optionalClock) {
        this.reporter = reporter;
        this.clock = clock;
        this.optionalClock = optionalClock;
        this.scope = AppUtils.createLogger(ssn, null, 3);
        // This instance is handed to ClockSyncJob while the constructor still runs, so all fields
        // are assigned before that point.
        Nh.A_2.y(scope, null, null, new ClockSyncJob(this, null), 3);
    }

    @Override
    public final void cancel() {
        Nh.A_2.h(scope, null);
    }

    public final void reportTime(boolean useOptionalClock) {
        TimeSource source = useOptionalClock ? optionalClock : clock;
        // A missing optional clock throws IllegalStateException; with false, clock is used without
        // a null check.
        if (useOptionalClock && source == null) {
            throw new IllegalStateException("Required value was null.");
        }
        SetPlaybackTime playbackTime = new SetPlaybackTime(source.getCurrentTime());
        reporter.dispatch(playbackTime);
    }
}
