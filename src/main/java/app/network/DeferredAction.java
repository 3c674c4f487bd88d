/*
 * Runnable that NetworkMonitor posts onto the controller's handler, so connectivity callbacks are
 * acted on in that handler's thread. Mode 0 refreshes the controller whenever pending is non-null.
 * Any other mode also needs a low flag bit to be set.
 */
package app.network;

import watcher.ManagedNetwork;

public final class DeferredAction implements Runnable {
   public final int mode;
   public final NetworkMonitor callback;

   public DeferredAction(NetworkMonitor networkCallback, int n) {
      this.mode = n;
      this.callback = networkCallback;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            ManagedNetwork controller = this.callback.controller;
            if (controller.pending != null) {
               controller.refresh();
            }
            return;
         default:
            // Only refresh when one of the two lowest flag bits is set.
            ManagedNetwork controller_upd = this.callback.controller;
            if (controller_upd.pending != null && (controller_upd.flags & 3) != 0) {
               controller_upd.refresh();
            }
      }
   }
}
