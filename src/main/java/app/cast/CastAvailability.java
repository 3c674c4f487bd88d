package app.cast;

import android.os.Handler;

import cast.CastController;

import dispatch.MainHandlerDispatcher;

import render.ShaderProgram;

/**
 * Answers come from the current ShaderProgram state. The handler is used only to post refresh
 * tasks.
 */
public final class CastAvailability implements CastController {
    public final Handler handler;

    public CastAvailability(final Handler handler, final MainHandlerDispatcher mainHandlerDispatcher) {
        handler.getClass();
        mainHandlerDispatcher.getClass();
        this.handler = handler;
    }

    @Override
    public final boolean isEnabled() {
        // Reports enabled only while the current contract equals 4.
        return ShaderProgram.getCurrent().contract == 4;
    }

    @Override
    public final boolean isSupported() {
        // Always returns false, and throws first if there is no current ShaderProgram.
        ShaderProgram.getCurrent().getClass();
        return false;
    }

    @Override
    public final void scheduleRefreshOff() {
        final ViewRefreshTask viewRefreshTask = new ViewRefreshTask(0);
        // Posts kind 0, which does no more than check the current ShaderProgram.
        this.handler.post(viewRefreshTask);
    }

    @Override
    public final void scheduleRefreshOn() {
        final ViewRefreshTask viewRefreshTask = new ViewRefreshTask(1);
        this.handler.post(viewRefreshTask);
    }
}
