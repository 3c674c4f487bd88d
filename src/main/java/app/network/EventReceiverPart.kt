package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import network.NetworkStateManager

/**
 * The case of EventReceiver.kt (an R8-merged set of broadcast receivers, library ones among them)
 * that builds: kind 2, the connectivity broadcasts handed to [NetworkStateManager]. That file stays
 * excluded until the rest of it builds.
 */
class EventReceiver(
    val kind: Int,
    val owner: Any,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            2 -> {
                Log.d("NetworkStateManager", "onReceive: $intent", null)
                if (intent != null) {
                    // Each extra is logged as key and value, and then the state is read again even
                    // when the intent is null.
                    val extras = intent.extras
                    if (extras != null) {
                        for (s in extras.keySet()) {
                            @Suppress("DEPRECATION")
                            Log.d("NetworkStateManager", "    \"$s\" -> ${extras.get(s)}", null)
                        }
                    }
                }
                (owner as NetworkStateManager).update(null)
            }
        }
    }
}
