/*
 * Runs one of three jobs in invoke, chosen by caseIndex, and each job casts the five untyped
 * constructor arguments to its own types. Case 0 registers a DestinationTracker on a lifecycle and
 * returns a DisposeHandle. Case 1 records an exit timestamp and sends event configs to a sink. Any
 * other index attaches a PopupLayout and returns a PopupDisposable.
 */
package app.compose.callback

import android.app.ApplicationExitInfo
import android.view.WindowManager
import androidx.compose.runtime.State
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.LifecycleOwner
import app.nav.HostController
import exitinfo.AdHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import navigation.DestinationTracker
import telemetry.Telemetry
import eventlog.EventWriter
import eventlog.EventSink
import app.home.DisposeHandle
import events.EventConfig
import events.LastSeen
import callbackstate.CallbackState
import eventfilter.NavigationEventFilters
import popup.PopupDisposable
import l1.m_2
import p1.x_2

class ComposeCallback:
        Lambda<Any?>, Function1<Any?, Any?> {

    /**
     * What each field holds depends on caseIndex, and a wrong argument type only shows up as a
     * cast failure when invoke runs.
     */
    private val owner: Any?
    private val source: Any?
    private val callbackArg: Any?
    private val extraArg: Any?
    private val stateArg: Any?
    private val caseIndex: Int

    constructor(
        owner: Any?,
        source: Any?,
        callbackArg: Any?,
        extraArg: Any?,
        stateArg: Any?,
        caseIndex: Int
    ) : super(1) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.source = source
        this.callbackArg = callbackArg
        this.extraArg = extraArg
        this.stateArg = stateArg
    }

    /**
     * Only case 1 reads p1, as the EventWriter. Case 0 and the default case return a disposable,
     * and case 1 returns Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (this.caseIndex) {
            0 -> {
                // Both State values are cast to non-null types, so a null in either one throws
                // here.
                val detachWithUnblock = (this.extraArg as State<Boolean?>).value as Boolean
                val state = (this.stateArg as State<CallbackState?>).value as CallbackState
                val o = (this.source as Telemetry)
                val navigationEventFilter = NavigationEventFilters.create(o)
                val hosStack = this.owner as HostController
                val destinationTracker = DestinationTracker(
                    detachWithUnblock,
                    state,
                    hosStack,
                    navigationEventFilter
                )

                val p : LifecycleOwner? = (this.callbackArg as LifecycleOwner)
                val lifecycle = p!!.lifecycle
                lifecycle.addObserver(destinationTracker)

                // The handle is built from the same owner and tracker that were registered just
                // above.
                return DisposeHandle( p,
                    destinationTracker
                )
            }
            1 -> {
                val writer = p1 as EventWriter
                val adHolder = this.owner as AdHolder
                val time = (this.source as ApplicationExitInfo).getTimestamp()
                // The exit timestamp is recorded before any event is sent.
                adHolder.telemetry.recordExitTimestamp(time)

                val eventConfig = (this.extraArg as EventConfig?)!!
                val eventSender = (this.callbackArg as EventSink)
                eventSender.send(
                    writer,
                    eventConfig,
                    2
                )

                val lastSeen = (this.stateArg as LastSeen?)
                val telemetry = adHolder.telemetry
                telemetry.clock()

                // For example, lastSeen at 1,000 ms and now at 5,000 ms gives 4,000, which
                // triggers the second send only if RECENT_WINDOW_MS exceeds 4,000. A future
                // timestamp gives a negative difference, which always passes.
                val timeDifference = System.currentTimeMillis() - lastSeen!!.timestamp
                if (timeDifference < AdHolder.RECENT_WINDOW_MS) {
                    // This local shadows the outer eventConfig, so the second send uses a config
                    // built from adHolder and lastSeen.
                    val eventConfig :EventConfig = AdHolder.buildEventConfig(adHolder, lastSeen)
                    eventSender.send(
                        writer,
                        eventConfig,
                        2
                    )
                }

                return Unit
            }
            else -> {
                val popupLayout = this.owner as PopupLayout
                val g: WindowManager.LayoutParams = popupLayout.g
                // addView runs before k is called, and the extra string must be non-null or the !!
                // below throws.
                popupLayout.f.addView(popupLayout, g)
                val s = this.extraArg as String?
                popupLayout.k(
                    this.source as Function0<*>,
                    this.callbackArg as x_2?,
                    s!!,
                    this.stateArg as m_2?
                )
                return PopupDisposable(popupLayout)
            }
        }
    }
}
