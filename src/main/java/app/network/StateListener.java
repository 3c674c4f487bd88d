/*
 * Callback contract taking a ManagedNetwork and an int state; implementations choose how to react.
 */
package app.network;

import watcher.ManagedNetwork;

public interface StateListener {
   void onStateChanged(ManagedNetwork network, int state);
}
