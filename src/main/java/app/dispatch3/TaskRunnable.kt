/*
 * Runs one of several deferred actions chosen by opCode, casting target and payload to the types
 * that branch expects and passing arg as an int parameter. Each branch reads only the shared
 * fields of the objects it is given and calls into them once, so nothing is kept between runs. A
 * mismatch between opCode and the runtime types of target or payload fails with ClassCastException
 * when run() executes, not when the object is built.
 */
package app.dispatch3

import A.y0_2
import E3.d_2
import I5.C_2
import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import app.operation.X_2
import q5.r_2

class TaskRunnable(
    val target: Any,
    val arg: Int,
    val payload: Any?,
    val opCode: Int
) : Runnable {
    override fun run() {
        when (opCode) {
            0 -> (((target as y0_2).c as d_2).j(arg, payload as Serializable?))
            1 -> {
                val result = (payload as g.a).a
                val registry = target as c.k_2
                // Maps the int arg to a string key; an unknown arg gives null and the branch does
                // nothing.
                val key = registry.a.get(arg) as String?
                if (key != null) {
                    val lifecycleContainer = registry.e.get(key) as f.e_2?
                    if (lifecycleContainer?.a != null) {
                        val callback = lifecycleContainer.a as f.b_2
                        // remove succeeds only once per key, so the callback gets a given key's
                        // result at most once. When there is no registered callback, the result is
                        // parked in f instead.
                        if (registry.d.remove(key)) {
                            callback.e(result)
                        }
                    } else {
                        registry.g.remove(key)
                        registry.f[key] = result
                    }
                }
            }
            2 -> {
                // Wraps the SendIntentException in an Intent and reports it to the registry with
                // result code 0 for request code arg.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", payload as IntentSender.SendIntentException)
                (target as c.k_2).a(arg, 0, intent)
            }
            3 -> {
                val holders = target as CopyOnWriteArraySet<j5.l_2>
                val event = payload as j5.j
                // A CopyOnWriteArraySet iterator walks a snapshot, so holders added or removed
                // during the loop neither throw nor join this pass.
                val iterator = holders.iterator()
                while (iterator.hasNext()) {
                    val holder = iterator.next()
                    if (!holder.d) {
                        // An arg of -1 skips the b.a call but still marks the holder and invokes
                        // the event.
                        if (arg != -1) {
                            holder.b.a(arg)
                        }
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
            4 -> {
                val abstractSafeParcelable = ((target as X_2).b.j as r_2)
                val pair = payload as Pair<*, *>
                val firstValue = pair.first as Int
                val secondValue = pair.second as C_2
                // Unpacks the Pair as (Int, C_2) and forwards both with arg.
                abstractSafeParcelable.x(firstValue, secondValue, arg)
            }
            5 -> {
                val holders = target as CopyOnWriteArraySet<r2.k_2>
                val event = payload as r2.i_2
                val iterator = holders.iterator()
                while (iterator.hasNext()) {
                    val holder = iterator.next()
                    if (!holder.d) {
                        if (arg != -1) {
                            holder.b.a(arg)
                        }
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
            else -> {
                val entry = target as v5.i_2
                val firstValue = entry.a
                val receiver = payload as v5.j
                // Forwards both fields of the entry together with arg.
                receiver.x(firstValue, entry.b, arg)
            }
        }
    }

    /**
     * Takes payload before arg and reorders them for the primary constructor.
     */
    constructor(target: Any, payload: Any?, arg: Int, opCode: Int) : this(target, arg, payload, opCode)
}
