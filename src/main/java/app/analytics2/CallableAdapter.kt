/*
 * Gives many call targets one two-argument function object, and invoke picks the target by
 * dispatchId. Branch 9 reacts only when a boolean read from the previous and current state
 * changes. Branch 0 turns a throwable into a set of descriptors, saves it as JSON and records a
 * report. Branches 1 to 8 forward to SharedPreferences reads and Editor writes. The rest republish
 * metadata, run a flag update, forward string pairs or notify ad listeners. Each branch casts the
 * receiver and arguments to the types it needs, so a receiver that does not match its id throws
 * ClassCastException.
 */
package app.analytics2

import C.d_2
import C.e_2
import H.I_2
import android.content.SharedPreferences
import android.view.ViewGroup
import androidx.compose.foundation.W_2
import androidx.compose.foundation.X_2
import ads.player.AdViewGroupListener
import ads.player.AdsController
import app.events.MetadataEvent
import app.metadata2.MetadataEntry
import app.metadata2.PlayerMetadataTracker
import app.player4.FlagUpdateBlock
import app.player4.PlayerWebController
import app.reports.Descriptor
import app.reports.EventValidator
import app.reports.ReportEvent
import app.text.StringPairHandler
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.j
import w0.x_2
import w0.y_2

/**
 * Callable reference shared by several targets; [dispatchId] selects which one [invoke] runs.
 */
class CallableAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val dispatchId: Int,
) : j(arity, flags, owner, receiver, name, signature), (Any?, Any?) -> Any? {

    /**
     * Side-effect branches return Unit, read branches return the stored or default value, and
     * write branches return the Editor. Branch 10 returns its computed boolean, and branch 12
     * returns either COROUTINE_SUSPENDED or Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (dispatchId) {
            9 -> {
                val previousState = p1 as x_2
                val currentState = p2 as x_2

                with(receiver as X_2) {
                    if (Q0()) {
                        val hasParametersAndReturnValueOrNull = (currentState as y_2).b()

                        // Nothing happens unless Q0() is true and b() differs between the two
                        // states, so passing the same state twice has no effect.
                        if (hasParametersAndReturnValueOrNull != (previousState as y_2).b()) {
                            d?.invoke(hasParametersAndReturnValueOrNull)

                            if (hasParametersAndReturnValueOrNull) {
                                Nh.A_2.y(I0(), null, null, W_2(this, null), 3)
                                val pinned = kotlin.jvm.internal.y_2()
                                O0.l_2.q(this, Bd.c_2(26, pinned, this))
                                val handle = pinned.a as I_2?
                                handle?.a()
                                // The value read back from pinned after the O0.l_2.q call is kept
                                // here, so the false path can later call b() on it and clear it.
                                f = handle
                                g?.takeIf { it.isAttached }?.let { n1()?.j1(g) }
                            } else {
                                // The false path reverses the true path: it calls b() on the kept
                                // value, drops it, and passes null to j1 where the true path
                                // passed g.
                                f?.b()
                                f = null
                                n1()?.j1(null)
                            }

                            O0.l_2.m(this)

                            // When c is set, any pending e is first sent through m1 wrapped in e_2
                            // and then cleared. Only on true is a fresh d_2 stored and sent, so at
                            // most one stays pending.
                            c?.let { source ->
                                e?.let {
                                    m1(source, e_2(it))
                                    e = null
                                }

                                if (hasParametersAndReturnValueOrNull) {
                                    m1(source, d_2().also { e = it })
                                }
                            }
                        }
                    }
                }
                Unit
            }
            else ->
                when (dispatchId) {
                    0 -> {
                        with(receiver as EventRequest) {
                            // The cause is used when present, so a wrapping exception reports the
                            // underlying exception's class rather than the wrapper.
                            val set = (p2 as Throwable).let { it.cause ?: it }.run {
                                val exceptionEntry = Descriptor(
                                    type = EventValidator.exceptionClassKey,
                                    value = javaClass.name,
                                )
                                val originEntry = Descriptor(
                                    type = EventValidator.originKey,
                                    value = origin.label,
                                )
                                // This is the class name of the first stack frame whose class
                                // starts with packagePrefix, or an empty string when no frame
                                // matches.
                                val locationEntry = Descriptor(
                                    type = EventValidator.locationKey,
                                    value = stackTrace
                                        .firstOrNull { it.className.startsWith(packagePrefix) }
                                        ?.className ?: "",
                                )

                                setOf(exceptionEntry, originEntry, locationEntry)
                            }

                            // The same descriptor set is saved as JSON in settings.event2 before
                            // it is wrapped in the report.
                            settings.event2 = json.toJson(set)

                            reports.addReport(
                                ReportEvent(
                                    properties = set,
                                    flag = false,
                                    scopes = emptyList(),
                                ),
                            )
                        }
                        Unit
                    }
                    // Odd ids from 1 to 7 read with p2 as the default, and even ids from 2 to 8
                    // write through an Editor. Numbers pass through Number, so a Long given to
                    // branch 4 is narrowed with toInt.
                    1 -> (receiver as SharedPreferences).getBoolean(p1 as String, p2 as Boolean)
                    2 -> (receiver as SharedPreferences.Editor).putBoolean(p1 as String, p2 as Boolean)
                    3 -> (receiver as SharedPreferences).getInt(p1 as String, (p2 as Number).toInt())
                    4 -> (receiver as SharedPreferences.Editor).putInt(p1 as String, (p2 as Number).toInt())
                    5 -> (receiver as SharedPreferences).getLong(p1 as String, (p2 as Number).toLong())
                    6 -> (receiver as SharedPreferences.Editor).putLong(p1 as String, (p2 as Number).toLong())
                    7 -> (receiver as SharedPreferences).getString(p1 as String, p2 as String?)
                    // A null p2 fails this cast, whereas branch 7 accepts a null default.
                    8 -> (receiver as SharedPreferences.Editor).putString(p1 as String, p2 as String)
                    10 -> {
                        val descriptor = p1 as Zh.g_2
                        val index = (p2 as Number).toInt()
                        // The result is true only when i(index) is false and c() on h(index) is
                        // true. It is also stored in the receiver's b before being returned.
                        val absent = !descriptor.i(index) && descriptor.h(index).c()
                        (receiver as di.h_2).b = absent
                        absent
                    }

                    11 -> {
                        (receiver as PlayerMetadataTracker).let {
                            with(p2 as MetadataEntry) {
                                // The entry's metadata and type are republished unchanged as a
                                // MetadataEvent on the tracker's eventBus.
                                it.eventBus.dispatchEvent(
                                    MetadataEvent(
                                        metadata = metadata,
                                        type = type,
                                    ),
                                )
                            }
                        }
                        Unit
                    }
                    12 -> {
                        val result = Nh.A_2.J(
                            Sh.l_2.a,
                            FlagUpdateBlock(receiver as PlayerWebController, p1 as Boolean, null),
                            p2 as lg.c_2,
                        )
                        // A COROUTINE_SUSPENDED result is passed up unchanged so the caller
                        // suspends; any other result becomes Unit.
                        if (result === COROUTINE_SUSPENDED) result else Unit
                    }
                    13 -> (receiver as StringPairHandler).handle(p1 as String, p2 as String)

                    else ->
                        with(receiver as AdsController) {
                            // Every id not matched above ends here, including negative ids. Each
                            // listener must be an AdViewGroupListener or the cast throws.
                            listeners.forEach {
                                (it as AdViewGroupListener)
                                    .onAdViewGroupChanged(newAdViewGroup = p2 as ViewGroup)
                            }
                        }

                }
        }
    }
}
