/*
 * Answers cast-state queries from the shared CastContext. Start and stop requests become
 * ViewRefreshTask jobs posted to the supplied handler.
 */
package app.cast;

import android.os.Handler;

import cast.CastController;

import dispatch.MainHandlerDispatcher;

import com.google.android.gms.cast.framework.CastContext;

public final class CastAvailability implements CastController {
    public final Handler handler;

    public CastAvailability(final Handler handler, final MainHandlerDispatcher mainHandlerDispatcher) {
        // getClass() on each argument makes a null fail here with NullPointerException. The
        // dispatcher is checked but not stored.
        handler.getClass();
        mainHandlerDispatcher.getClass();
        this.handler = handler;
    }

    @Override
    public final boolean isCasting() {
        // True only when the shared context reports cast state 4.
        return CastContext.getSharedInstance().getCastState() == 4;
    }

    @Override
    public final boolean isCastAvailable() {
        CastContext.getSharedInstance().getClass();
        return false;
    }

    @Override
    public final void stopCastSession() {
        final ViewRefreshTask viewRefreshTask = new ViewRefreshTask(0);
        this.handler.post(viewRefreshTask);
    }

    @Override
    public final void startCastSession() {
        final ViewRefreshTask viewRefreshTask = new ViewRefreshTask(1);
        this.handler.post(viewRefreshTask);
    }
}
