/*
 * Routes system broadcasts to an owner object, with kind choosing the owner's type and how each
 * Intent is handled. Most branches read or update fields on the owner and call one of its methods.
 * Several skip the replayed sticky broadcast delivered on registration. Others pass the context to
 * the owner's executor instead of working inside onReceive.
 */
package app.network

import Z3.m_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.os.PowerManager
import android.util.Log
import g4.i_2
import app.core.r_2
import io.didomi.sdk.M_2
import j5.q
import java.util.concurrent.Executor
import rb.g_2

class EventReceiver(
    val kind: Int,
    val owner: Any,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                // Ignores the sticky broadcast replayed when the receiver registers, so only real
                // changes trigger a().
                if (!isInitialStickyBroadcast) (owner as g9.a).a()
            }
            1 -> {
                val t = owner as V9.b_2
                // Keeps the previous state so that logging and the reaction happen only when
                // connectivity actually changes.
                val wasConnected = t.c
                t.c = V9.b_2.k(context!!)
                val t2 = owner as V9.b_2
                if (wasConnected != t2.c) {
                    if (Log.isLoggable("ConnectivityMonitor", 3))
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + t2.c)
                    val connectivityMonitor: r_2 = t2.b
                    // Only a transition to connected calls l, under the lock held on the monitor's
                    // c field.
                    if (t2.c) {
                        synchronized(connectivityMonitor.c as com.bumptech.glide.f_2) {
                            (connectivityMonitor.b as A5.b_2).l()
                        }
                    }
                }
            }
            2 -> {
                // Logs the intent and every extra key with its value, then notifies the owner with
                // null.
                Log.d("NetworkStateManager", "onReceive: $intent", null)
                if (intent != null) {
                    val extras = intent.extras
                    if (extras != null) {
                        for (s in extras.keySet()) {
                            Log.d("NetworkStateManager", "    \"$s\" -> ${extras.get(s)}", null)
                        }
                    }
                }
                (owner as Zd.c_2).d(null)
            }
            3 -> {
                val t = owner as g4.a
                // The owner's g field chooses the broadcast family: 0 for power, 1 for battery
                // level, and any other value for storage. In each family, actions not listed are
                // logged and otherwise ignored.
                when (t.g) {
                    0 -> {
                        // A broadcast with no action is dropped before logging.
                        val action = intent!!.action ?: return
                        m_2.d().a(g4.b_2.a, "Received $action")
                        when (action) {
                            "android.intent.action.ACTION_POWER_DISCONNECTED" -> t.e(false)
                            "android.intent.action.ACTION_POWER_CONNECTED"   -> t.e(true)
                            "android.os.action.CHARGING"   -> t.e(true)
                            "android.os.action.DISCHARGING" -> t.e(false)
                        }
                    }
                    1 -> {
                        if (intent!!.action == null) return
                        m_2.d().a(g4.c_2.a, "Received ${intent.action}")
                        when (intent.action) {
                            "android.intent.action.BATTERY_OKAY" -> t.e(true)
                            "android.intent.action.BATTERY_LOW"  -> t.e(false)
                        }
                    }
                    else -> {
                        if (intent!!.action == null) return
                        m_2.d().a(i_2.a, "Received ${intent.action}")
                        when (intent.action) {
                            "android.intent.action.DEVICE_STORAGE_LOW" -> t.e(false)
                            "android.intent.action.DEVICE_STORAGE_OK"  -> t.e(true)
                        }
                    }
                }
            }
            4 -> (owner as N9.c_2).j()
            5 -> {
                val t = owner as q
                val executor = t.c as Executor
                // Defers the work by handing this receiver and the context to the owner's
                // executor.
                executor.execute(M_2(14, this, context))
            }
            6 -> {
                val t = owner as pb.b_2
                val powerManager: PowerManager? = t.c
                // With no PowerManager the flag g keeps its last value.
                val changed = powerManager?.isPowerSaveMode
                if (changed != null) (owner as pb.b_2).g = changed
            }
            7 -> {
                (owner as r2.m_2).a_6.execute(r2.c_2(2, this, context))
            }
            8 -> {
                if (!isInitialStickyBroadcast) {
                    val t = owner as r5.e_2
                    // Builds a value from the context, intent and the owner's j and i fields, then
                    // passes it to the owner; sticky replays are skipped.
                    t.a(r5.b_2.b(context!!, intent, t.j as g5.d_2, t.i as AudioDeviceInfo))
                }
            }
            else -> {
                if (!isInitialStickyBroadcast) {
                    val t = owner as r5.e_2
                    // Same pattern as kind 8, but it calls b with a value built from different
                    // types.
                    t.b(x2.b_2.b(context!!, intent, t.j as o2.c_2, t.i as g_2))
                }
            }
        }
    }
}
