/*
 * Runs one of 29 small actions chosen by the integer kind, using two values fixed at construction
 * (target and argument) plus the value passed to invoke. Each branch casts these three values to
 * the types it needs, so a kind paired with the wrong objects fails with a ClassCastException. The
 * branches cover layout placement, window-insets listener setup, font resolution with a shared
 * typeface cache, caching of font results, playback analytics updates, recomposer shutdown,
 * coroutine and list registrations, sized image URLs, page-resume tracking and navigation options.
 * Several branches register something and then return another dispatcher object built over the
 * same values, which the caller keeps.
 */
package app.ui.dispatch

import android.graphics.Typeface
import android.util.Log
import android.view.View
import app.content.ContentViewModel
import app.model2.ItemWithMap
import app.model2.SeeMore
import app.screen.PageTracker
import app.screen.ScreenLifecycleHandler
import app.search.FlagResetCallback
import app.session.MediaSessionHandler
import app.ui.dispose.DisposeDispatcher
import app.ui.handlers.HandlerDispatcher
import app.ui.lifecycle.LifecycleDispatcher
import app.ui.nav.NavStepDispatcher
import app.ui.observers.ObserverDispatcher
import com.velnemex.ethanol.common.tools.PopupNavigator
import java.util.concurrent.CancellationException

/**
 * The class holds no state besides these three read-only values. The meaning of target and
 * argument depends entirely on kind, and p0 is read only by the branches that cast it.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 28 have their own branches. Any other kind falls through to the
     * navigation-options branch at the end, so it does not throw.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        // Ignores p0 and completes the holder with null.
        0 -> {
            (target as AdHolder).complete(null)
            Unit
        }
        1 -> {
            // Kinds 1 and 2 both call a() on the scope before handing it on. They differ only in
            // that kind 2 passes the target's e field where kind 1 passes the target itself.
            val scope = p0 as O0.L_2
            scope.a()
            z0.d_2.N(scope, target as androidx.compose.ui.graphics.g_2, argument as androidx.compose.ui.graphics.Q_2, 0.0f, null, 60)
            Unit
        }
        2 -> {
            val scope = p0 as O0.L_2
            scope.a()
            z0.d_2.N(scope, (target as androidx.compose.ui.graphics.C_2).e, argument as androidx.compose.ui.graphics.Q_2, 0.0f, null, 60)
            Unit
        }
        3 -> {
            (target as C.m_2).b(argument as C.k_2)
            Unit
        }
        4 -> {
            val scope = p0 as M0.b0_2
            val padding = target as androidx.compose.foundation.layout.N_2
            val placeable = argument as M0.c0_2
            // Both offsets go through scope.r0 before placement. The padding's c flag decides
            // which of the two placement calls is used. Kind 6 does the same, but with the e flag.
            if (padding.c) {
                M0.b0_2.k(scope, placeable, scope.r0(padding.a), scope.r0(padding.b))
            } else {
                scope.f(placeable, scope.r0(padding.a), scope.r0(padding.b), 0.0f)
            }
            Unit
        }
        5 -> {
            val scope = p0 as M0.b0_2
            val offsetState = target as androidx.compose.foundation.layout.O_2
            // packed offset: x in the high 32 bits, y in the low 32 bits
            val offset = (offsetState.a.invoke(scope) as l1.j).a
            val placeable = argument as M0.c0_2
            // The b flag picks between the two placement calls. The offset lambda is evaluated on
            // every invocation, not cached.
            if (offsetState.b) {
                M0.b0_2.l(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
            } else {
                M0.b0_2.m(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
            }
            Unit
        }
        6 -> {
            val scope = p0 as M0.b0_2
            val padding = target as androidx.compose.foundation.layout.P_2
            val placeable = argument as M0.c0_2
            if (padding.e) {
                M0.b0_2.k(scope, placeable, scope.r0(padding.a), scope.r0(padding.b))
            } else {
                scope.f(placeable, scope.r0(padding.a), scope.r0(padding.b), 0.0f)
            }
            Unit
        }
        7 -> {
            val holder = target as androidx.compose.foundation.layout.i0_2
            val view = argument as View
            // the first user attaches the insets listener to the view
            if (holder.s == 0) {
                K1.U_2.a
                val listener = holder.t
                K1.L_2.j(view, listener)
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(listener)
                K1.U_2.o(view, listener)
            }
            holder.s++
            DisposeDispatcher(4, holder, view)
        }
        8 -> {
            val insets = p0 as androidx.compose.foundation.layout.h0_2
            // The argument insets are combined with the incoming insets through B. The result
            // replaces the state value held by the target.
            val combined = androidx.compose.foundation.layout.B(argument as androidx.compose.foundation.layout.d0_2, insets)
            (target as d0.d_2).a.value = combined
            Unit
        }
        9 -> {
            val resolver = target as c1.j
            val request = argument as c1.E_2
            // This callback is passed only into the async loader built further down.
            val onAsyncCompletion = p0 as Function1<Any?, Unit>
            val fontListAdapter = resolver.d
            val loader = resolver.a
            val createDefault = resolver.f
            val family = request.a
            var result: Any?
            if (family !is c1.m_2) {
                result = null
            } else {
                var fonts: List<*> = family.f
                val weight = request.b
                val style = request.c
                // exact weight and style match first
                var matched = ArrayList<Any?>(fonts.size)
                // A font must equal both the requested weight and the requested style. When
                // several fonts match, only the first one is loaded later.
                for (i in 0 until fonts.size) {
                    val font = fonts[i]
                    if ((font as c1.B).b == weight && font.c == style) {
                        matched.add(font)
                    }
                }
                if (matched.isEmpty()) {
                    val sameStyle = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        if ((font as c1.B).c == style) {
                            sameStyle.add(font)
                        }
                    }
                    // If no font has the requested style, all fonts stay candidates and only the
                    // weight search narrows them.
                    if (sameStyle.isNotEmpty()) {
                        fonts = sameStyle
                    }
                    val targetWeight = weight.a_6
                    if (weight.a(c1.t_2.b) < 0) {
                        // light weights prefer the closest lighter font
                        var below: c1.t_2? = null
                        var above: c1.t_2? = null
                        // The loop tracks two values: below is the heaviest candidate lighter than
                        // the target, and above is the lightest candidate heavier than it. An
                        // exact weight match sets both and stops. For example, with a target of
                        // 300 and candidates 100, 200 and 400, the loop ends with below 200 and
                        // above 400, and this branch keeps 200.
                        for (i in 0 until fonts.size) {
                            val candidate = (fonts[i] as c1.B).b
                            val candidateWeight = candidate.a_6
                            if (candidateWeight < targetWeight) {
                                if (below == null || candidateWeight > below.a_6) {
                                    below = candidate
                                }
                            } else {
                                if (candidateWeight <= targetWeight) {
                                    below = candidate
                                    above = below
                                    break
                                }
                                if (above == null || candidateWeight < above.a_6) {
                                    above = candidate
                                }
                            }
                        }
                        // The lighter font wins here. The heavier one is used only when no lighter
                        // candidate exists.
                        if (below == null) {
                            below = above
                        }
                        // Every font with the chosen weight is collected. If the list of fonts is
                        // empty, the chosen weight is null and matched stays empty.
                        matched = ArrayList(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as c1.B).b == below) {
                                matched.add(font)
                            }
                        }
                    } else {
                        val mediumWeight = c1.t_2.c
                        if (weight.a(mediumWeight) > 0) {
                            // heavy weights prefer the closest heavier font
                            var below: c1.t_2? = null
                            var above: c1.t_2? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as c1.B).b
                                val candidateWeight = candidate.a_6
                                if (candidateWeight < targetWeight) {
                                    if (below == null || candidateWeight > below.a_6) {
                                        below = candidate
                                    }
                                } else {
                                    if (candidateWeight <= targetWeight) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || candidateWeight < above.a_6) {
                                        above = candidate
                                    }
                                }
                            }
                            // This branch is the reverse of the one before: the heavier neighbour
                            // wins, and the lighter one is kept only when there is no heavier
                            // candidate. With the same candidates 100, 200 and 400 and a target of
                            // 300, it picks 400.
                            if (above != null) {
                                below = above
                            }
                            matched = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as c1.B).b == below) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            // in-between weights search up to the medium weight first
                            var below: c1.t_2? = null
                            var above: c1.t_2? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as c1.B).b
                                // Candidates heavier than the medium weight are skipped in this
                                // first pass. Within the pass the heavier neighbour is again
                                // preferred.
                                if (candidate.a_6 <= mediumWeight.a_6) {
                                    val candidateWeight = candidate.a_6
                                    if (candidateWeight < targetWeight) {
                                        if (below == null || candidateWeight > below.a_6) {
                                            below = candidate
                                        }
                                    } else {
                                        if (candidateWeight <= targetWeight) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || candidateWeight < above.a_6) {
                                            above = candidate
                                        }
                                    }
                                }
                            }
                            if (above != null) {
                                below = above
                            }
                            matched = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as c1.B).b == below) {
                                    matched.add(font)
                                }
                            }
                            // This second pass runs only if the first found nothing. It considers
                            // only candidates at or above the medium weight and again prefers the
                            // heavier neighbour.
                            if (matched.isEmpty()) {
                                // then from the medium weight upwards
                                val minimum = c1.t_2.c
                                var lower: c1.t_2? = null
                                var upper: c1.t_2? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as c1.B).b
                                    if (minimum == null || candidate.a_6 >= minimum.a_6) {
                                        val candidateWeight = candidate.a_6
                                        if (candidateWeight < targetWeight) {
                                            if (lower == null || candidateWeight > lower.a_6) {
                                                lower = candidate
                                            }
                                        } else {
                                            if (candidateWeight <= targetWeight) {
                                                lower = candidate
                                                upper = lower
                                                break
                                            }
                                            if (upper == null || candidateWeight < upper.a_6) {
                                                upper = candidate
                                            }
                                        }
                                    }
                                }
                                if (upper != null) {
                                    lower = upper
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as c1.B).b == lower) {
                                        matched.add(font)
                                    }
                                }
                            }
                        }
                    }
                }
                val cache = fontListAdapter.a
                val pair: Pair<List<*>?, Any?>
                if (matched.size > 0) {
                    val font = matched[0] as c1.B
                    // The cache keeps two maps under the same lock: b for loaded typefaces and c
                    // for remembered failures. A hit in c yields an entry whose a is null, so the
                    // loader is skipped and the default typeface is used at the next step.
                    val cached = synchronized(cache.d as Y7.c_2) {
                        val key = c1.e_2(font)
                        (cache.b as androidx.recyclerview.widget.t0_2).g(key) as c1.d_2?
                            ?: (cache.c as s.H_2).g(key) as c1.d_2?
                    }
                    val loaded: Any?
                    if (cached != null) {
                        loaded = cached.a
                    } else {
                        // If the loader throws, the default typeface created from the request
                        // takes its place. That default, when not null, is then stored as a
                        // success.
                        loaded = try {
                            loader.b(font)
                        } catch (e: Exception) {
                            createDefault.invoke(request)
                        }
                        val key = c1.e_2(font)
                        // failed loads are remembered separately from loaded typefaces
                        synchronized(cache.d as Y7.c_2) {
                            if (loaded == null) {
                                (cache.c as s.H_2).m(key, c1.d_2(null))
                            } else {
                                (cache.b as androidx.recyclerview.widget.t0_2).l(key, c1.d_2(loaded))
                            }
                        }
                    }
                    // A null load, whether fresh or a remembered failure, falls back to the
                    // default created from the request.
                    val typeface = loaded ?: createDefault.invoke(request)
                    // The chosen typeface, the matched font and the requested weight and style go
                    // to K6.a.I, and its result is what gets returned.
                    val synthesized = K6.a.I(request.d, typeface, font, request.b, request.c)
                    pair = Pair(null, synthesized)
                } else {
                    // No font survived matching, so the default typeface is used without touching
                    // the cache.
                    val typeface = createDefault.invoke(request)
                    pair = Pair(null, typeface)
                }
                val asyncFonts = pair.first
                val fallbackTypeface = pair.second
                if (asyncFonts == null) {
                    result = c1.G_2(fallbackTypeface, true)
                } else {
                    val asyncLoader = c1.c_2(asyncFonts, fallbackTypeface, request, fontListAdapter.a, onAsyncCompletion, loader)
                    Nh.A_2.y(fontListAdapter.b, null, Nh.z_2.UNDISPATCHED, c1.n_2(asyncLoader, null), 1)
                    result = c1.F_2(asyncLoader)
                }
            }
            // The result is still null only when the family was not a c1.m_2.
            if (result == null) {
                // fall back to the platform font resolution
                val platformResolver = resolver.e.a as c1.A_2
                val style = request.c
                val weight = request.b
                // A null family or a c1.f_2 family goes through d(style, weight). A c1.v_2 family
                // goes through b(family, weight, style). A c1.w_2 family supplies its own
                // Typeface. Any other family reaches the exception below.
                val resolved: c1.G_2? = if (family != null && family !is c1.f_2) {
                    if (family is c1.v_2) {
                        c1.G_2(platformResolver.b(family, weight, style), true)
                    } else if (family is c1.w_2) {
                        c1.G_2(family.f.b as Typeface, true)
                    } else {
                        null
                    }
                } else {
                    c1.G_2(platformResolver.d(style, weight), true)
                }
                if (resolved == null) {
                    throw IllegalStateException("Could not load font")
                }
                result = resolved
            }
            result
        }
        10 -> {
            val cache = target as i4.c_2
            val request = argument as c1.E_2
            val result = p0 as c1.H_2
            // Under the cache lock, a result whose a() is true is stored under its request.
            // Otherwise any entry already stored for that request is removed.
            synchronized(cache.b as Y7.c_2) {
                if (result.a()) {
                    (cache.c as androidx.recyclerview.widget.t0_2).l(request, result)
                } else {
                    (cache.c as androidx.recyclerview.widget.t0_2).m(request)
                }
            }
            Unit
        }
        11 -> {
            val reporter = p0 as X4.b_2
            // The impression id is read from the target's adapter, not from the reporter.
            val impressionId = (target as e5.a).a_6.c()
            val error = argument as T4.n_2?
            val code = error?.a_6
            val message = error?.b
            val data: T4.q? = error?.c
            // Severity defaults to CRITICAL both when there is no error and when the error's own e
            // is null. The code, message and data are passed on as null when the error is null.
            val severity = error?.e ?: J4.a.CRITICAL
            reporter.d(impressionId, code, message, data, severity)
            Unit
        }
        12 -> {
            val collector = p0 as e5.a
            val audioLanguage = (argument as e5.g_2).c as String?
            val stateMachine = target as e5.e_2
            val adapter = collector.a_6
            val args = arrayOf<Any?>(adapter.c())
            val message = String.format("onAudioTrackChange %s", *args)
            // The message is formatted on every call, but it is logged only when the global level
            // equals DEBUG.
            if (f5.d_2.a == I4.d_2.DEBUG) {
                Log.d("e5.a", message)
            }
            // A fresh sample from e0 gets its R, M and N values from the state machine and P set
            // to 0. It is then handed to the adapter through d.
            val sample = collector.b.e0()
            sample.R = stateMachine.j.b
            sample.P = 0L
            sample.M = stateMachine.n
            sample.N = stateMachine.o
            adapter.d(sample)
            Unit
        }
        13 -> {
            val collector = p0 as e5.a
            val subtitle = (argument as e5.g_2).c as T4.V_2?
            val stateMachine = target as e5.e_2
            val adapter = collector.a_6
            val args = arrayOf<Any?>(adapter.c())
            val message = String.format("onSubtitleChange %s", *args)
            if (f5.d_2.a == I4.d_2.DEBUG) {
                Log.d("e5.a", message)
            }
            val sample = collector.b.e0()
            sample.R = stateMachine.j.b
            sample.P = 0L
            // The subtitle fields are set only for a non-null subtitle. Otherwise k0 and l0 keep
            // whatever e0 produced.
            if (subtitle != null) {
                sample.k0 = subtitle.a
                sample.l0 = subtitle.b
            }
            sample.M = stateMachine.n
            sample.N = stateMachine.o
            adapter.d(sample)
            Unit
        }
        14 -> {
            (target as f0.w_2).B(p0)
            (argument as s.I_2?)?.a(p0)
            Unit
        }
        15 -> {
            val recomposer = target as f0.y0_2
            val closeCause = argument as Throwable?
            val runnerCause = p0 as Throwable?
            synchronized(recomposer.b) {
                if (closeCause != null) {
                    if (runnerCause != null) {
                        val suppressed = if (runnerCause is CancellationException) null else runnerCause
                        if (suppressed != null) {
                            fi.B.f(closeCause, suppressed)
                        }
                    }
                }
                // The close cause is stored even when it is null. After that the state moves to
                // ShutDown.
                recomposer.d = closeCause
                recomposer.t.m(null, f0.s0_2.ShutDown)
            }
            Unit
        }
        16 -> {
            val handler = target as MediaSessionHandler
            val job = argument as Nh.p0_2
            // The job field is cleared outside the lock, while the tokens set is changed inside
            // it.
            handler.job = null
            synchronized(handler.tokens) {
                handler.tokens.remove(job)
            }
            Unit
        }
        17 -> {
            DisposeDispatcher(7, target as PopupNavigator, argument as v3.i_2)
        }
        18 -> {
            val entry = argument as w0.r_2
            val entries = target as MutableList<Any?>
            // The entry is added even if it is already in the list. The returned HandlerDispatcher
            // holds the same list.
            entries.add(entry)
            HandlerDispatcher(10, entries)
        }
        19 -> {
            // packed size: width in the high 32 bits, height in the low 32 bits
            val size = (p0 as l1.l_2).a
            val width = (size shr 32).toInt()
            // Both halves must be positive, otherwise the state keeps its previous value. For
            // example, a size of width 320 and height 180 turns url into url +
            // "?width=320&height=180". A SeeMore without an image sets the state to null.
            if (width > 0) {
                val height = (size and 0xffffffffL).toInt()
                if (height > 0) {
                    val image = (target as SeeMore).image
                    val url = if (image != null) image.url + "?width=" + width + "&height=" + height else null
                    (argument as f0.a0_2).value = url
                }
            }
            Unit
        }
        20 -> {
            val size = (p0 as l1.l_2).a
            val width = (size shr 32).toInt()
            if (width > 0) {
                val height = (size and 0xffffffffL).toInt()
                if (height > 0) {
                    // This works the same as kind 19, but the base URL comes straight from the
                    // target string.
                    val url = (target as String) + "?width=" + width + "&height=" + height
                    (argument as f0.a0_2).value = url
                }
            }
            Unit
        }
        21 -> {
            (target as ug.m_2).invoke(p0 as F.i_2, argument as w0.r_2)
            Unit
        }
        22 -> {
            val scope = p0 as h2.c_2
            val viewModel = target as ContentViewModel
            val page = viewModel.selectedPage()
            val pageId = page?.id
            // found becomes true when any menu item's pageId equals the selected page's id.
            // Because both sides can be null, a missing selected page matches items whose pageId
            // is null. selectedPage() is called again for each item.
            val items = viewModel.menu.current().items
            var found = false
            if (!items.isEmpty()) {
                for (item in items) {
                    if ((item as ItemWithMap).pageId == viewModel.selectedPage()?.id) {
                        found = true
                        break
                    }
                }
            }
            (argument as PageTracker).onResumed(pageId, found)
            viewModel.reload()
            FlagResetCallback(scope, viewModel, 2)
        }
        23 -> {
            val handler = argument as ScreenLifecycleHandler
            // The handler is wrapped in an observer and added to the owner's lifecycle. The
            // returned LifecycleDispatcher keeps the owner, the observer and the handler together.
            val observer = ObserverDispatcher(3, handler)
            val owner = target as androidx.lifecycle.B
            owner.lifecycle.a(observer)
            LifecycleDispatcher(owner, observer, handler, 4)
        }
        24 -> {
            val state = target as v.H_2
            val entry = argument as v.E_2
            // The entry is passed to state.a through b, and state.b is set to true. The entry then
            // goes into the returned disposer.
            state.a.b(entry)
            state.b.value = true
            DisposeDispatcher(11, state, entry)
        }
        25 -> {
            val state = argument as v.w0_2
            // The coroutine is started in the target scope with the UNDISPATCHED option, so it
            // starts running before launch returns. Its Job is not kept here.
            Nh.A_2.y(target as Nh.y_2, null, Nh.z_2.UNDISPATCHED, v.u0_2(state, null), 1)
            v.v0_2()
        }
        26 -> {
            val state = target as v.w0_2
            val entry = argument as v.t0_2
            // The entry is added to state.i, and the same state and entry go into the returned
            // disposer. Kind 27 does the same with child states in state.j.
            state.i.add(entry)
            DisposeDispatcher(14, state, entry)
        }
        27 -> {
            val state = target as v.w0_2
            val child = argument as v.w0_2
            state.j.add(child)
            DisposeDispatcher(12, state, child)
        }
        28 -> {
            DisposeDispatcher(13, target as v.w0_2, argument as v.q0_2)
        }
        else -> {
            val builder = p0 as app.nav.A_2
            val options = builder.a
            // g and h are reset on every call, even when the destination is not a v3.t_2.
            options.g = 0
            options.h = 0
            val destination = target as v3.s_2
            if (destination is v3.t_2) {
                v3.s_2.f
                val iterator = fh.i_2.v(destination).iterator()
                val controller = argument as v3.w_2
                // pop up to the start destination unless the current destination is already in the hierarchy
                while (true) {
                    if (!iterator.hasNext()) {
                        v3.t_2.h
                        // This is reached only when the iterator runs out without matching the
                        // current destination. builder.d is then taken from the graph node picked
                        // through NavStepDispatcher(28), and the f and g flags are set.
                        val graph = controller.b.h()
                        builder.d = (Jh.n_2.a0(Jh.n_2.Y(NavStepDispatcher(28), graph)) as v3.s_2).b.b
                        builder.f = false
                        builder.g = true
                        break
                    }
                    val node = iterator.next() as v3.s_2
                    val current = controller.b.g()
                    // A match stops the loop and leaves d, f and g as they were.
                    if (node == current?.c) {
                        break
                    }
                }
            }
            Unit
        }
    }
}
