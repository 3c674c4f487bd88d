package dispatch;

import app.selection.EventDispatcher;

import android.os.Handler;

/**
 * EventDispatcher subclass that adds nothing and only hands its Handler to the superclass.
 */
public final class WorkerHandlerDispatcher extends EventDispatcher {
   public WorkerHandlerDispatcher(Handler handler) {
      super(handler);
   }
}
