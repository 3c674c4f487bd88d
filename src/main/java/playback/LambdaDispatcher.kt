/*
 * Packs many unrelated one-argument callbacks into a single Function1, where the integer flag
 * fixed at construction picks the branch that invoke runs. Each branch first casts its argument to
 * the type it expects, so a mismatched argument fails with ClassCastException before any work is
 * done. Branches 0 to 3 forward lifecycle calls to event sinks. The other branches configure
 * builders, read composition locals, format values or handle playback timeouts. Flags 13, 14, 15
 * and 22 always throw.
 */
package playback

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.foundation.I0_2
import androidx.compose.foundation.u_2
import androidx.compose.foundation.v0_2
import androidx.compose.foundation.v_2
import androidx.compose.foundation.w0_2
import androidx.compose.material.T_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.p0_2
import animation.KeyframeSpecBuilder
import app.callbacks.EventSink
import codes.ErrorCode
import codes.FailureReason
import composition.ComposeEffects
import composition.CompositionContext
import config.LogConfig
import controller.SourceController
import data.Entry
import data.Item
import descriptors.DescriptorBuilder
import dimens.DensityScale
import json.DeferredDescriptor
import json.JsonSettings
import json.JsonValue
import layout.PlacementArea
import levels.LogLevel
import node.ChildState
import player.PlaybackTimeout
import player.PlayerState
import player.PlayerStateMachine
import player.QualityChangeTracker
import semantics.ElementRole
import semantics.Properties
import semantics.PropertyReceiver
import text.StringQuoting
import units.ComposeDensity
import units.Density
import util.HashUtil

internal class LambdaDispatcher(@JvmField val flag: Int) : Function1<Any?, Any?> {

    /**
     * Always selects flag 22, so calling invoke on an instance built this way throws.
     */
    constructor(density: Density?) : this(22)

    /**
     * Branches that only act on their argument return Unit. The else branch serves every flag
     * above 28, and negative flags too.
     */
    override fun invoke(p1: Any?): Any? = when (flag) {
        // Branches 0 to 3 cast to EventSink, so any other argument throws. A sink that is not an
        // ActionHandler is skipped and the branch still yields Unit.
        0 -> {
            val listener = p1 as EventSink
            (listener as? ActionHandler)?.onInit()
            Unit
        }
        1 -> {
            val listener = p1 as EventSink
            (listener as? ActionHandler)?.onRelease()
            Unit
        }
        2 -> {
            val listener = p1 as EventSink
            (listener as? ActionHandler)?.onDestroy()
            Unit
        }
        3 -> {
            val listener = p1 as EventSink
            (listener as? ActionHandler)?.onReset()
            Unit
        }
        4 -> (p1 as Entry).value
        // Branches 5 and 6 act as predicates: they accept every argument of the right type and
        // throw on any other.
        5 -> {
            p1 as Item
            true
        }
        6 -> {
            p1 as String
            true
        }
        7 -> {
            (p1 as ChildState).clear()
            Unit
        }
        8 -> {
            p1 as PlacementArea
            Unit
        }
        9 -> {
            p1 as Long
            Unit
        }
        10 -> {
            // Reads three composition locals. The result is null whenever the w0_2.a local holds
            // null. Otherwise it is a u_2 built from the context, the density and the config's a
            // and b.
            val composer = p1 as CompositionContext
            v_2.a_6
            val context = ComposeEffects.current(composer, AndroidCompositionLocals_androidKt.b) as Context
            val density = ComposeEffects.current(composer, p0_2.h) as ComposeDensity
            val config = ComposeEffects.current(composer, w0_2.a) as v0_2?
            if (config != null) u_2(context, density, config.a, config.b) else null
        }
        11 -> {
            val receiver = p1 as PropertyReceiver
            Properties.roleKey.setValue(receiver, ElementRole.PRIMARY)
            Unit
        }
        12 -> I0_2(p1 as Int)
        // These branches never return normally. They throw whatever HashUtil.createError builds
        // from the argument.
        13 -> throw HashUtil.createError(p1)
        14 -> throw HashUtil.createError(p1)
        15 -> throw HashUtil.createError(p1)
        16 -> true
        // Branches 17 and 18 share a 1332 duration and split it in halves. Branch 17 puts its time
        // arguments at 0 and 666, and branch 18 at 666 and durationMillis (1332). Each applies
        // T_2.d to its first keyframe.
        17 -> {
            val keyframes = p1 as KeyframeSpecBuilder
            keyframes.durationMillis = 1332
            keyframes.at(0.0f, 0).easing = T_2.d
            keyframes.at(290.0f, 666)
            Unit
        }
        18 -> {
            val keyframes = p1 as KeyframeSpecBuilder
            keyframes.durationMillis = 1332
            keyframes.at(0.0f, 666).easing = T_2.d
            keyframes.at(290.0f, keyframes.durationMillis)
            Unit
        }
        19 -> {
            p1 as PropertyReceiver
            T_2.a_6
            Unit
        }
        // Scales the value by 0.7; for example, 10f gives 7f.
        20 -> (p1 as Float) * 0.7f
        21 -> {
            val receiver = p1 as PropertyReceiver
            Properties.flagKey.setValue(receiver, true)
            Unit
        }
        22 -> throw HashUtil.createError(p1)
        23 -> {
            val builder = p1 as DescriptorBuilder
            // Registers five element names in this fixed order, each paired with a
            // DeferredDescriptor over SourceController flags 6 through 10.
            builder.element("JsonPrimitive", DeferredDescriptor(SourceController(6)))
            builder.element("JsonNull", DeferredDescriptor(SourceController(7)))
            builder.element("JsonLiteral", DeferredDescriptor(SourceController(8)))
            builder.element("JsonObject", DeferredDescriptor(SourceController(9)))
            builder.element("JsonArray", DeferredDescriptor(SourceController(10)))
            Unit
        }
        24 -> {
            // Renders one map entry as the key written by StringQuoting.appendQuoted, then a
            // colon, then the value's toString. A key that is not a String, or a value that is not
            // a JsonValue, throws.
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as JsonValue
            val builder = StringBuilder()
            StringQuoting.appendQuoted(key, builder)
            builder.append(':').append(value).toString()
        }
        25 -> {
            val composer = p1 as CompositionContext
            var context: Context? = ComposeEffects.current(composer, AndroidCompositionLocals_androidKt.b) as Context?
            var activity: Activity? = null
            // Unwrap context wrappers until an Activity is found
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }
            // The result is null when the local was null, or when the chain reaches a base context
            // that is not a ContextWrapper before any Activity appears.
            activity
        }
        26 -> {
            p1 as PropertyReceiver
            DensityScale.scale
            Unit
        }
        // Gives two lowercase hex digits with zero padding; for example, 10 gives 0a. Formatter
        // adds 256 to a negative byte, so -1 gives ff.
        27 -> "%02x".format(p1 as Byte)
        28 -> {
            // Kinds 0 and 1 expect the owner to be a PlayerStateMachine, and any other kind
            // expects a QualityChangeTracker. An owner of the wrong type throws.
            val timeout = p1 as PlaybackTimeout
            when (timeout.kind) {
                0 -> {
                    val stateMachine = timeout.owner as PlayerStateMachine
                    // Logs only when the level is exactly DEBUG, not at any other level.
                    if (LogConfig.level == LogLevel.DEBUG) {
                        Log.d("PlayerStateMachine", "rebufferingTimeout finish")
                    }
                    // The report goes out before the rebuffering count is reset and the handler is
                    // cleared.
                    stateMachine.report(
                        stateMachine.session.currentInfo(),
                        ErrorCode.ANALYTICS_BUFFERING_TIMEOUT_REACHED.code
                    )
                    stateMachine.rebufferingCount = 0
                    // Passing null removes every pending callback and message on this handler, not
                    // only the timeout's, before refreshState runs.
                    stateMachine.handler.removeCallbacksAndMessages(null)
                    stateMachine.refreshState()
                }
                1 -> {
                    val stateMachine = timeout.owner as PlayerStateMachine
                    if (LogConfig.level == LogLevel.DEBUG) {
                        Log.d("PlayerStateMachine", "VideoStartTimeout finish")
                    }
                    stateMachine.failureReason = FailureReason.TIMEOUT
                    stateMachine.transitionTo(PlayerState.startFailed, 0L, null)
                }
                else -> {
                    val tracker = timeout.owner as QualityChangeTracker
                    if (LogConfig.level == LogLevel.DEBUG) {
                        Log.d("e5.j", "qualityChangeResetTimeout finish")
                    }
                    // Only clears the change count. Unlike kind 0, nothing is refreshed here.
                    tracker.qualityChangeCount = 0
                }
            }
            Unit
        }
        else -> {
            val settings = p1 as JsonSettings
            settings.ignoreUnknownKeys = true
            settings.explicitNulls = false
            settings.isLenient = true
            Unit
        }
    }
}
