/*
 * Reacts only to the first draw of a view, because the drawn flag makes later onDraw calls return
 * at once. It reads a frame time from the source, queues a mode 0 DelayedFrameTask for the
 * callback, then posts a DispatchTask2 on the same Handler.
 */
package app.draw.timing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import app.core.ComponentHolder;
import app.core.ServiceHolder;

import app.storage.DispatchTask2;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final ComponentHolder callback;
    public final ServiceHolder frameTimeSource;
    public boolean drawn;
    public final View view;

    public FirstDrawListener(View view, ServiceHolder serviceHolder, ComponentHolder componentHolder) {
        this.frameTimeSource = serviceHolder;
        this.callback = componentHolder;
        this.view = view;
    }

    @Override
    public final void onDraw() {
        if (drawn) {
            return;
        }
        drawn = true;
        ServiceHolder source = frameTimeSource;
        long frameNanos = ((Number) ((ErrorEvent) source.second).invoke()).longValue();
        DelayedFrameTask task = new DelayedFrameTask(callback, frameNanos, 0);
        Handler fifthComponent = (Handler) source.fourth;
        Message obtainedMessage = Message.obtain(fifthComponent, task);
        // The message is asynchronous and sent to the front, so the timing task runs before
        // messages already queued and is not held back by sync barriers.
        obtainedMessage.setAsynchronous(true);
        fifthComponent.sendMessageAtFrontOfQueue(obtainedMessage);
        fifthComponent.post(new DispatchTask2(view, this, source, 4));
    }
}
