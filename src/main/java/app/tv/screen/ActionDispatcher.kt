/*
 * Runs one of twenty-nine actions on two untyped fields, chosen by an integer id fixed at
 * construction, each time the instance is invoked as a function. The constructor stores the id, a
 * target and an argument, and invoke casts both objects to the types that id's branch expects. A
 * wrong pairing of id and objects therefore fails with a ClassCastException only when invoked, not
 * when built. Most branches return Unit after mutating the target; some return a computed value,
 * and one may return null. Any id outside 0 to 28 reaches the final branch.
 */
package app.tv.screen

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.lifecycle.viewModelScope
import app.model2.MenuEntry
import app.model2.SettingsSectionItem
import app.playback.event.PlaybackState
import app.playback.event.PlaybackStateEvent
import app.playback.event.TrackSelection
import app.playback.time.CloseMode
import app.playback.time.PlayerStateViewModel
import app.playback.time.SeekingStateEmitter
import startup.StartupInitializer
import startup.StartupViewModel
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.SettingsViewModel

/**
 * Runs one of several actions, selected by [id], on [target] and [argument].
 */
class ActionDispatcher(@JvmField val id: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : () -> Any? {

    /**
     * Builds id 23, which launches block in scope without waiting for a dispatcher.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(23, scope, block)

    /**
     * Builds id 1; note the swapped order: viewModel becomes the target and event the argument.
     */
    constructor(event: PlaybackStateEvent, viewModel: PlayerStateViewModel) : this(1, viewModel, event)

    override fun invoke(): Any? {
        val unitValue = Unit
        when (id) {
            // Id 0 is a two-stage back action: the first call hides visible controls, a later call
            // with controls hidden releases the player and then calls c on the host.
            0 -> {
                val pageVm = target as PlayerStateViewModel
                val host = argument as v3.w_2
                // The cast throws if the flow's value is null or not a Boolean.
                val cond = pageVm.areControlsVisible.value as Boolean
                if (cond) {
                    pageVm.setControlsVisible(false)
                } else {
                    // The state holder is released before the view model itself; a missing holder
                    // is skipped.
                    pageVm.stateHolder?.release()
                    pageVm.release()
                    host.c()
                }
                return unitValue
            }
            1 -> {
                val event = argument as PlaybackStateEvent
                val pageVm = target as PlayerStateViewModel
                // Only an event equal to PlaybackState leads to PAUSE; every other event leads to
                // PLAY.
                if (event == PlaybackState) {
                    pageVm.onPlayerAction(CloseMode.PAUSE)
                } else {
                    pageVm.onPlayerAction(CloseMode.PLAY)
                }
                return unitValue
            }
            2 -> {
                val pageVm = target as PlayerStateViewModel
                val track = argument as TrackSelection
                val engine = pageVm.playerEngine
                // An automatic track passes the literal "auto" instead of its id, so the source
                // receives one string in both cases.
                val quality = if (track.isAuto) "auto" else track.id
                val source = engine.player?.d()
                // With no current source the quality change is skipped, but status, emitter and
                // auto-play below still run.
                if (source != null) {
                    (source as L8.T_2).I(quality)
                }
                // The status is set before the emitter coroutine is launched, so the emitter
                // starts with SETTINGS already in place.
                pageVm.playerStatus.value = CloseMode.SETTINGS
                pageVm.viewModelScope.launch(block = SeekingStateEmitter(pageVm, null))
                pageVm.startAutoPlay()
                return unitValue
            }
            3 -> {
                val item = (target as A.v_2).a_6 as I4.a
                val context = argument as Context
                return F4.c_2(item, context, null, 28)
            }
            4 -> {
                val labelValue = (target as f0.D_2<*>).value as G.g_2
                val parent = argument as G.y_2
                val range = parent.d.f.value as Ag.g_2
                val helper = B1.d_2(range, labelValue)
                return G.h_2(parent, labelValue, helper)
            }
            5 -> {
                val first = target as p0.f_2
                val second = argument as p0.d_2
                return H.a0_2(first, ig.w_2.a, second)
            }
            6 -> {
                val holder = target as K4.e_2
                val source = argument as S6.r0_2
                // Ids 6 and 7 copy the same source field c into different fields of holder.j.
                holder.j.c = source.c
                return unitValue
            }
            7 -> {
                val holder = target as K4.e_2
                val source = argument as S6.r_2
                holder.j.d = source.c
                return unitValue
            }
            8 -> {
                val regex = target as Kh.n_2
                val input = argument as CharSequence
                val matcher = regex.a.matcher(input)
                // The matcher is built fresh on each call, so no match state carries over between
                // invocations.
                return p2.c_2.f(matcher, 0, input)
            }
            // Id 9 falls back to the argument when the holder is null or its computed value is
            // null.
            9 -> {
                val holder = target as L.Y_2?
                if (holder != null) {
                    val list = holder.c
                    // With an empty list the stored value b is kept as is; otherwise every
                    // listener may rewrite it through the wrapper, in list order, and the last
                    // write wins.
                    val result = if (list.isEmpty()) {
                        holder.b
                    } else {
                        val current = holder.b
                        val lambda = L.Q_2(current)
                        for (lambda2 in list) {
                            lambda2.invoke(lambda)
                        }
                        lambda.b
                    }
                    // The result is written back, so later calls start from the transformed value.
                    holder.b = result
                    if (result != null) {
                        return result
                    }
                }
                return argument as Y0.f_2
            }
            10 -> {
                val state = argument as S6.K0_2
                val type = state.b
                val collector = target as M4.b_2
                // A null type gives -1, which no case matches, so it maps to UNKNOWN, as does any
                // ordinal outside the table.
                val kind = when (if (type != null) M4.a.`$SwitchMap$g7$a`[type.ordinal] else -1) {
                    1 -> T4.I_2.DRM_LICENSE_WIDEVINE
                    2 -> T4.I_2.MEDIA_THUMBNAILS
                    3 -> T4.I_2.MANIFEST_DASH
                    4 -> T4.I_2.MANIFEST_HLS_MASTER
                    5 -> T4.I_2.MANIFEST_HLS_VARIANT
                    6 -> T4.I_2.MANIFEST_SMOOTH
                    7 -> T4.I_2.MEDIA_VIDEO
                    8 -> T4.I_2.MEDIA_AUDIO
                    9 -> T4.I_2.MEDIA_PROGRESSIVE
                    10 -> T4.I_2.MEDIA_SUBTITLES
                    11 -> T4.I_2.KEY_HLS_AES
                    else -> T4.I_2.UNKNOWN
                }
                val timestamp = System.currentTimeMillis()
                val elapsed = f5.f_2.e(state.e)
                val contentLength = state.g
                val succeeded = state.h
                // The record captures the wall-clock time when the event is handled, not when the
                // request ran.
                val payload = T4.G_2(timestamp, kind.a, state.c, state.d, state.f, elapsed, null, contentLength, succeeded)
                collector.c.c(A.R0_2(18, payload))
                return unitValue
            }
            11 -> {
                val vm = target as SettingsViewModel
                val endpoint = argument as String?
                checkNotNull(endpoint)
                vm.load(endpoint)
                return unitValue
            }
            12 -> {
                val state = argument as f0.a0_2<Any?>
                val item = target as SettingsSectionItem
                state.value = item
                return unitValue
            }
            13 -> {
                val ref = target as Ref.ObjectRef<Any?>
                val lambda = argument as () -> Any?
                ref.element = lambda.invoke()
                return unitValue
            }
            14 -> {
                val resolver = target as S.f_2
                val lambda = argument as () -> Any?
                val coordinates = lambda.invoke() as M0.y_2
                val distance = fh.i_2.F(resolver.i0(coordinates))
                return l1.j(distance)
            }
            15 -> {
                val item = target as O.d_2
                val emit = argument as O.g_2
                item.d.invoke(emit)
                return unitValue
            }
            16 -> {
                val context = target as Context
                val classification = argument as TextClassification
                val textVal = classification.text
                // The text's hash serves as the request code, so a null text always uses 0 and
                // equal texts share one request code.
                val hash = textVal?.hashCode() ?: 0
                val intentVal = classification.intent
                val pending = PendingIntent.getActivity(context, hash, intentVal, 0x0C000000)
                // From API 34 the send carries activity options; only that path catches a
                // cancelled intent and logs it instead of throwing.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        val options = K1.E0_2.f(ActivityOptions.makeBasic())
                        pending.send(options.toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pending error: $e")
                    }
                } else {
                    pending.send()
                }
                return unitValue
            }
            17 -> {
                val vm = target as StartupViewModel
                val context = argument as Context
                // Startup work runs on the IO dispatcher inside the view model's scope, so it is
                // cancelled when the view model is cleared.
                vm.viewModelScope.launch(Dispatchers.IO, block = StartupInitializer(context, vm, null))
                return unitValue
            }
            18 -> {
                // Id 18 returns the stored count times a factor of 1 or 2 and flips the stored
                // sign, so results alternate in sign; with count 3 and factor 2 it returns 6 and
                // stores -3, and the next call returns -6.
                val node = target as V.G_2
                node.f.f()
                val factor = if (node.Q0() &&
                    (O0.l_2.h(node, androidx.compose.ui.platform.p0_2.t) as androidx.compose.ui.platform.E0_2).a.value as Boolean
                ) 1 else 2
                val counter = argument as Ref.IntRef
                val count = counter.element
                counter.element = count * -1
                val result = factor * count
                return result
            }
            19 -> {
                val flag = target as W.P_2
                if (!flag.e) {
                    val holder = argument as V.a0_2
                    val node = holder.l
                    if (node.Q0()) {
                        w0.z_2.o1(node.h)
                    }
                }
                return unitValue
            }
            20 -> {
                val controller = target as V.l0_2
                val parser = controller.a_6
                val text = parser.c()
                val rawText = controller.e()
                return V.w_2.b(text, argument as xd.j, rawText)
            }
            21 -> {
                val parserHolder = target as V.l0_2
                val holder = parserHolder.d
                // The cached content in d is preferred; when d or its value is null, the text is
                // taken from the parser instead.
                val content = if (holder != null) {
                    val component = holder.value as V.j0_2?
                    if (component != null) {
                        component.a
                    } else {
                        parserHolder.a_6.c()
                    }
                } else {
                    parserHolder.a_6.c()
                }
                val rawText = parserHolder.e()
                val spans = O0.u_2(1, false)
                var changed = false
                val result = StringBuilder()
                var index = 0
                // Line feeds become spaces and carriage returns become U+FEFF; offset changes are recorded in spans.
                while (index < content.c.length) {
                    val codePoint = Character.codePointAt(content, index)
                    // The code points 10 and 13 map to 32 and 65279, one char each, so lengths
                    // match and each span marks an equal-length swap: for "a\nb" a span covers
                    // offsets 1 to 2 with length 1, giving "a b".
                    val mapped = if (codePoint == 10) {
                        32
                    } else if (codePoint != 13) {
                        codePoint
                    } else {
                        65279
                    }
                    val step = Character.charCount(codePoint)
                    if (mapped != codePoint) {
                        val length = Character.charCount(mapped)
                        spans.i(result.length, result.length + step, length)
                        changed = true
                    }
                    result.appendCodePoint(mapped)
                    index += step
                }
                val output = result.toString()
                val value = if (changed) output else content
                // Content with no line breaks yields null, so callers can tell "nothing changed"
                // apart from a new value.
                return if (value === content) {
                    null
                } else {
                    // Paragraph ranges and cached annotations are remapped through the same spans,
                    // which keeps them aligned with the rewritten text.
                    val paragraphs = V.w_2.d(content.d, spans, rawText)
                    val parsed = content.e
                    val annotations = parsed?.let { cached ->
                        val spans2 = V.w_2.d(cached.a, spans, rawText)
                        Y0.L_2(spans2)
                    }
                    val parsedContent = U.b_2(value, paragraphs, annotations, null, null, null, 56)
                    V.j0_2(parsedContent, spans)
                }
            }
            22 -> {
                val activity = target as MainActivity
                val holder = argument as MenuEntry
                val host = activity.navController
                val builder = holder.uri.buildUpon()
                // Adding fromMenu=true to the entry's URI lets the destination tell menu
                // navigation from other routes.
                val modified = builder.appendQueryParameter("fromMenu", "true").build()
                val location = app.util5.V_2.F(modified)
                app.util5.V_2.D(host, location.a, null, 6)
                return unitValue
            }
            23 -> {
                val scope = target as CoroutineScope
                val lambda = argument as suspend () -> Unit
                // UNDISPATCHED runs the wrapped block on the calling thread until its first
                // suspension before the launch returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = W.U_2(lambda, null))
                return unitValue
            }
            24 -> {
                val key = target as String
                // Ids 24 and 28 build a descriptor under the key in target with no type
                // parameters, and differ only in kind and builder.
                val kind = Zh.c_2.d
                val typeParameters = arrayOf<Zh.g_2>()
                val serializer = argument as Xh.g_2
                val builder = Xh.f_2(serializer, 0)
                return zf.m_2.w(key, kind, typeParameters, builder)
            }
            25 -> {
                val node = target as androidx.compose.foundation.y_2
                val shape = node.d
                val scope = argument as O0.L_2
                node.i = shape.a(scope.a.d(), scope.layoutDirection, scope)
                return unitValue
            }
            26 -> {
                val ref = target as Ref.ObjectRef<Any?>
                val local = M0.a0_2.a
                val node = argument as androidx.compose.foundation.X_2
                val item = O0.l_2.h(node, local)
                ref.element = item
                return unitValue
            }
            27 -> {
                val cached = target as bi.y_2
                // A stored value in c is returned as is; otherwise a fresh one is built from the
                // enum entries' names, each added with false, and the argument is its name.
                var memo: bi.c0_2? = cached.c as bi.x_2?
                if (memo == null) {
                    val entries = cached.b as Array<Enum<*>>
                    memo = bi.x_2(argument as String, entries.size)
                    for (value in entries) {
                        memo.j(value.name, false)
                    }
                }
                return memo
            }
            28 -> {
                val key = target as String
                val kind = Zh.k_2.f
                val typeParameters = arrayOf<Zh.g_2>()
                val serializer = argument as bi.y_2
                val builder = Xh.a(9, serializer)
                return zf.m_2.w(key, kind, typeParameters, builder)
            }
            else -> {
                // The final branch does nothing when the target equals the holder's current state;
                // otherwise it calls W with b and the state, then calls t on the scope's owner
                // when both exist.
                val holder = argument as c0.j
                val current = holder.a
                val state = target as c0.e0_2
                if (state == current) {
                    return unitValue
                } else {
                    ig.t_2.W(holder.b, Xh.a(12, state))
                    val scope = holder.c
                    if (scope != null) {
                        val owner = scope.a
                        if (owner != null) {
                            owner.t(scope, null)
                        }
                    }
                    return unitValue
                }
            }
        }
    }
}
