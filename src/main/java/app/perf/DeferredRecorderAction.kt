/*
 * Wraps up to five untyped arguments and a mode in a no-argument function so a recorder or popup
 * call can run later. invoke casts each slot to the type its mode needs and forwards it. A slot of
 * the wrong type throws ClassCastException only when invoked.
 */
package app.perf

import android.view.View
import androidx.compose.ui.window.PopupLayout
import app.core.SpanSerializer
import callbacks.RecordingCallback
import com.datadog.android.sessionreplay.internal.recorder.TreeViewTraversal
import encoding.ValueEncoder
import flags.FlagSource
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import layout.LayoutSetting
import mapping.MappingContext
import options.EncodeOptions
import popup.RootState
import recorder.ViewMapper
import serialization.DateRangeMetadataSurrogateSerializer
import state.StateHolder

/**
 * Deferred actions for the session replay recorder and the popup layout, selected by [mode].
 */
class DeferredRecorderAction(
    val first: Any, val second: Any,
    val third: Any?, val fourth: Any?,
    val fifth: Any?, val mode: Int
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (mode) {
            // The mapper is read from the reference at invoke time, so a value set into it after
            // construction is the one used.
            0 -> ((first as Ref.ObjectRef<*>).element as ViewMapper).map(
                second as View,
                third as MappingContext,
                fourth as RecordingCallback,
                (fifth as TreeViewTraversal).f
            )
            // The target and enabled flag are read live on each invoke; target is null when
            // current() is null.
            1 -> ((first as SpanSerializer).encoder as ValueEncoder).encode(
                second as DateRangeMetadataSurrogateSerializer,
                (third as EncodeOptions)
                    .copy(target = (fourth as StateHolder).current()?.target())
                    .copy(enabled = (fifth as FlagSource).isEnabled())
            )
            else -> {
                (first as PopupLayout).k((second as Function0<Unit>), third as RootState, fourth as String, (fifth as LayoutSetting))
                Unit
            }
        }
    }
}
