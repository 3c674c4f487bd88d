/*
 * Produces one of two values for a MediaRithmicsTracker, chosen by the type fixed at construction.
 * Type 0 builds a new SdkConfig. Any other type starts a CollectSourceCoroutine on the tracker's
 * coroutine scope and returns what that start call yields.
 */
package app.analytics3;

import app.auth.AuthProvider;
import app.di.CueEventSurrogateCompanion;
import config.SdkConfig;
import entrypoints.MediaRithmicsEntryPoint;
import app.ui.search.m_2;

public final class LazyProvider implements ug.a {
    public final int type;
    public final MediaRithmicsTracker tracker;


    @Override
    public final Object invoke() {

        switch (this.type) {
            case 0:

                AuthProvider authProvider = ((CueEventSurrogateCompanion) (MediaRithmicsEntryPoint) m_2.B(this.tracker.context, MediaRithmicsEntryPoint.class)).authProvider;
                return new SdkConfig();

            default:

                MediaRithmicsTracker tracker = this.tracker;
                return Nh.A_2.y(tracker.coroutineScope, null, null, new CollectSourceCoroutine(tracker, null), 3);
        }
    }

    public LazyProvider(MediaRithmicsTracker tracker, int type) {

        this.type = type;
        this.tracker = tracker;
    }
}
