/*
 * Receives ConnectivityManager callbacks and posts each as a DeferredAction on the controller's
 * handler, so refresh logic runs there and not on the callback thread. Availability, loss and any
 * change in validation post mode 0. An unblocked network posts mode 1, as does a repeated
 * capability update that is still validated. initialized and lastValidated persist across
 * callbacks to detect that change.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import watcher.ManagedNetwork;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {
   public final ManagedNetwork controller;
   public boolean initialized;
   public boolean lastValidated;

   public NetworkMonitor(ManagedNetwork controller2) {
      super();
      this.controller = controller2;
   }

   @Override
   public final void onAvailable(Network network) {
      this.controller.handler.post(new DeferredAction(this, 0));
   }

   @Override
   public final void onBlockedStatusChanged(Network network, boolean blocked) {
      if (!blocked) {
         this.controller.handler.post(new DeferredAction(this, 1));
      }

   }

   @Override
   public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      // 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED.
      boolean validated = networkCapabilities.hasCapability(16);
      // The first call always counts as a change. For example, validated true and then true again
      // posts mode 0, then mode 1.
      if (!this.initialized || this.lastValidated != validated) {
         this.initialized = true;
         this.lastValidated = validated;
         this.controller.handler.post(new DeferredAction(this, 0));
      } else if (validated) {
         this.controller.handler.post(new DeferredAction(this, 1));
      }

   }

   @Override
   public final void onLost(Network network) {
      this.controller.handler.post(new DeferredAction(this, 0));
   }
}
