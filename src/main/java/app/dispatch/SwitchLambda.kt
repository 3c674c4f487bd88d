/*
 * Dispatches on caseIndex to one of 23 numbered cases or a default branch, and each branch casts
 * p1, p2 and captured to the types it expects. The branches cover several jobs: rendering
 * composable content, registering a navigation route, moving a listener between transactions, and
 * checking the context of a flow emission. Others read clipboard text, test rectangle containment,
 * forward recording requests, and merge or record snapshot change sets. Cases 17 and 18 walk sets
 * of type h0.h_2 group by group through their metadata words. The caseIndex must be paired with a
 * matching captured object, or a cast throws ClassCastException.
 */
package app.dispatch

import android.content.ClipData
import android.content.Context
import android.graphics.RectF
import android.net.Uri
import androidx.navigation.compose.DialogNavigator
import app.tv.screen.NavGraphLambda
import settings.SettingsViewModel
import settingsui.SettingsScreen
import app.model2.PageTags
import tagsui.PageTagsScreen

/**
 * Two-argument callback whose behaviour is selected by [caseIndex]; [captured] holds the
 * object the selected behaviour works on.
 */
class SwitchLambda(
    val caseIndex: Int,
    val captured: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Takes the arguments in the other order; the middle Int is ignored and caseIndex comes last.
     */
    constructor(captured: Any?, unused: Int, caseIndex: Int) : this(caseIndex, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val minX = p1 as Float
                val minY = p2 as Float
                val zm = captured as ZoomModel
                // Starts ZoomCoroutine on the scope from zm.I0() and returns true at once, without
                // waiting for the zoom to finish.
                Nh.A_2.y(zm.I0(), null, null, ZoomCoroutine(zm, minX, minY, null), 3)
                return true
            }
            1 -> {
                val composeDestination = p1 as v3.u_2
                val backStackEntry = p2 as Uri
                // Builds one navigation argument named endpoint of type app.nav.G_2.o; its name
                // must match the {endpoint} placeholder in the route passed below.
                val argumentBuilder = rb.g_2(10)
                val navType = app.nav.G_2.o
                val builder = argumentBuilder.a_6 as C5.s_2
                builder.c = navType
                val argument = builder.b()
                val arguments = fi.p_2.x(v3.f_2("endpoint", argument))
                val context = captured as Context
                val content = NavGraphLambda(1, context)
                // Registers the player route with NavGraphLambda(1, context), wrapped by n0.b_2,
                // as the destination content.
                app.util5.N_2.l(
                    composeDestination,
                    "player?endpoint={endpoint}",
                    arguments,
                    n0.b_2(content, true, 1302630351),
                    252
                )
                return Unit
            }
            2 -> {
                val beforeTransaction = p1 as c8.a?
                val afterTransaction = p2 as c8.a?
                val eventLogger = captured as C8.b_2
                // The transition listener is detached from the old transaction, whose Y is
                // cleared, and attached to the new one; a null on either side skips that side.
                if (beforeTransaction != null) {
                    (beforeTransaction as G8.b_2).Y = null
                }
                val transitionListener = eventLogger.g
                if (beforeTransaction != null) {
                    (beforeTransaction as G8.b_2).Z.remove(transitionListener)
                }
                if (afterTransaction != null) {
                    var client: l7.o_2? = null
                    // When eventLogger.b.c() returns no session, the new transaction gets Y =
                    // null.
                    val session = eventLogger.b.c()
                    if (session != null) {
                        client = (session as L8.T_2).c
                    }
                    (afterTransaction as G8.b_2).Y = client
                }
                if (afterTransaction != null) {
                    (afterTransaction as G8.b_2).Z.add(transitionListener)
                }
                return Unit
            }
            3 -> {
                val composer = p1 as f0.r_2
                p2 as Int
                // p2 is only cast to check its type; the flags passed on come from f0.b_2.z(1)
                // instead.
                val changed = f0.b_2.z(1)
                PageTagsScreen.Content(captured as PageTags, composer, changed)
                return Unit
            }
            4 -> {
                val measurable = p1 as G.t_2
                p2 as Int
                // Feeds the measurable to the captured function and casts its result to G.b_2; the
                // Int argument is unused.
                return (captured as (Any?) -> Any?).invoke(measurable) as G.b_2
            }
            5 -> {
                val composer = p1 as f0.r_2
                p2 as Int
                // Unlike the other composable branches, the flags here come from z(7).
                val changed = f0.b_2.z(7)
                H.E_2.c(captured as n0.b_2, composer, changed)
                return Unit
            }
            6 -> {
                val charSequence = p1 as CharSequence
                val startIndex = p2 as Int
                // Searches charSequence from startIndex using captured as the character array. A
                // negative result means no match and returns null; otherwise the index is returned
                // paired with 1, so a hit at 4 gives (4, 1).
                val index = Kh.p_2.p0(charSequence, captured as CharArray, startIndex, false)
                return if (index < 0) null else Pair(index, 1)
            }
            7 -> {
                val composer = p1 as f0.r_2
                p2 as Int
                val changed = f0.b_2.z(1)
                (captured as L.Y_2).a(changed, composer)
                return Unit
            }
            8 -> {
                val composer = p1 as f0.r_2
                p2 as Int
                val changed = f0.b_2.z(1)
                SettingsScreen.Content(captured as SettingsViewModel, composer, changed)
                return Unit
            }
            9 -> {
                // Used as a fold step over context elements. index counts the elements that agree
                // with the collector's own context, and Int.MIN_VALUE marks a mismatch.
                var index = p1 as Int
                val contextElement = p2 as lg.g_2
                val elementKey = contextElement.key
                // Reads the element stored under the same key in the captured object's context l.
                val isEmptyElement = (captured as Rh.w_2).l.s(elementKey)
                // For the key Nh.v_2.b, both values are treated as jobs. The walk starts from the
                // emitting job and follows parents while the job is a Sh.o_2. It must end at the
                // collector's job, or the check below throws.
                if (elementKey === Nh.v_2.b) {
                    val actualJob = isEmptyElement as Nh.b0_2?
                    val emissionJob = contextElement as Nh.b0_2?
                    var innermostJob: Nh.b0_2? = emissionJob
                    while (true) {
                        if (innermostJob === null) {
                            break
                        }
                        if (innermostJob === actualJob || innermostJob !is Sh.o_2) {
                            break
                        }
                        innermostJob = (Nh.h0_2.b.get(innermostJob) as Nh.n_2?)?.parent
                    }
                    check(innermostJob === actualJob) {
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $innermostJob, expected child of $actualJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // A matching job is counted only when the collector has one; two null jobs
                    // pass the check without counting.
                    if (actualJob != null) {
                        index++
                    }
                } else if (contextElement !== isEmptyElement) {
                    // Any other element that differs from the collector's element marks the whole
                    // fold as mismatched.
                    index = Int.MIN_VALUE
                } else {
                    index++
                }
                return index
            }
            10 -> {
                val clipEntry = p1 as androidx.compose.ui.platform.j0_2
                p2 as androidx.compose.ui.platform.k0_2
                val androidComposeView = captured as V.a0_2
                androidComposeView.n1()
                androidComposeView.e.c()
                val itemCount = clipEntry.a.itemCount
                val clipData: ClipData = clipEntry.a
                var hasText = false
                // hasText becomes true at the first item with text and stays true for the rest of
                // the loop.
                for (itemIndex in 0 until itemCount) {
                    if (hasText || clipData.getItemAt(itemIndex).text != null) {
                        hasText = true
                    }
                }
                var copy: String? = null
                if (hasText) {
                    // Join the text of all items that have text, one per line
                    val text = StringBuilder()
                    val textItemCount = clipData.itemCount
                    var appended = false
                    for (textIndex in 0 until textItemCount) {
                        val clipText = clipData.getItemAt(textIndex).text
                        if (clipText != null) {
                            if (appended) {
                                text.append("\n")
                            }
                            text.append(clipText)
                            appended = true
                        }
                    }
                    // Items with texts "a", null and "b" give the copy "a\nb".
                    copy = text.toString()
                }
                // This call runs whether or not any text was found; only the call below depends on
                // the text.
                y.a.a(androidComposeView)
                if (copy != null) {
                    V.l0_2.k(androidComposeView.c, copy, false, 14)
                }
                // Returns true even when the clip held no text.
                return true
            }
            11 -> {
                val bounds = p1 as RectF
                val other = p2 as RectF
                val otherBounds = androidx.compose.ui.graphics.w_2.F(bounds)
                val myBounds = androidx.compose.ui.graphics.w_2.F(other)
                // A value of 3 in a_6 delegates to f; any other value tests only the single point
                // taken from otherBounds.
                return when ((captured as W7.j).a_6) {
                    3 -> otherBounds.f(myBounds)
                    else -> {
                        val offset = otherBounds.b()
                        // b() packs two floats into one Long: the high 32 bits hold x and the low
                        // 32 bits hold y, and each is restored with Float.fromBits.
                        val offsetX = Float.fromBits((offset shr 32).toInt())
                        val offsetY = Float.fromBits((offset and 0xffffffffL).toInt())
                        // x must lie in [a, c) and y in [b, d), so with a = 0 and c = 10 the value
                        // x = 10 is rejected.
                        offsetX >= myBounds.a &&
                                offsetX < myBounds.c &&
                                offsetY >= myBounds.b &&
                                offsetY < myBounds.d
                    }
                }
            }
            12 -> {
                val anchor = p1 as I0.q
                val anchor2 = p2 as x0.b_2
                // anchor.a() runs before the captured holder's a is overwritten with anchor2.a.
                anchor.a()
                (captured as kotlin.jvm.internal.x_2).a = anchor2.a
                return Unit
            }
            13 -> {
                val size = (p1 as l1.l_2).a
                val layoutDirection = p2 as l1.m_2
                // Passing 0L as the first argument makes the result depend only on size and
                // layoutDirection; the result is wrapped in l1.j.
                val offset = (captured as s0.h_2).a(0L, size, layoutDirection)
                return l1.j(offset)
            }
            14 -> {
                // Cases 14 and 15 build the same S6.w0_2 request. They differ only in the captured
                // type and in whether it is sent through c or a.
                val seriesRecordingType = p1 as Q6.l_2
                val pastProgrammedRecordingId = p2 as String

                (captured as d8.j).c.b0(S6.w0_2(seriesRecordingType, pastProgrammedRecordingId))

                return Unit
            }
            15 -> {
                val seriesRecordingType = p1 as Q6.l_2
                val pastProgrammedRecordingId = p2 as String

                (captured as d8.p_2).a.b0(S6.w0_2(seriesRecordingType, pastProgrammedRecordingId))

                return Unit
            }
            16 -> {
                p1 as Int
                val dispatcher = captured as i4.p_2
                // A value can match more than one of the three type checks, and each matching
                // branch runs.
                if (p2 is f0.j) {
                    // dispatcher.h is created on the first f0.j value and reused after that.
                    var onApplied = dispatcher.h as s.I_2?
                    if (onApplied == null) {
                        s.Q_2.a
                        onApplied = s.I_2()
                        dispatcher.h = onApplied
                    }
                    onApplied.j(p2)
                    (dispatcher.f as h0.e_2).b(p2)
                }
                if (p2 is f0.B0_2) {
                    dispatcher.f(p2)
                }
                if (p2 is f0.r0_2) {
                    p2.d()
                }
                return Unit
            }
            17 -> {
                val recomposer = captured as f0.y0_2
                val values = p1 as Set<*>
                p2 as q0.f_2
                var continuation: Any? = null
                // Changed values are recorded only while the recomposer state is at least Idle; in
                // lower states the set is dropped and nothing is resumed.
                synchronized(recomposer.b) {
                    if ((recomposer.t.value as f0.s0_2) >= f0.s0_2.Idle) {
                        val scopes = recomposer.g
                        if (values is h0.h_2) {
                            val set = values.a
                            val elements = set.b
                            val metadata = set.a_6
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var slot = metadata[groupIndex]
                                    // Skip groups in which every slot is empty or deleted
                                    if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Gives 7 for the last group and 8 for each earlier group.
                                        // For the last group the difference is 0, its inverse is
                                        // -1, and the shift gives 1; an earlier group's negative
                                        // difference inverts to a non-negative number, which
                                        // shifts to 0.
                                        val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slotIndex in 0 until slotCount) {
                                            // Only bytes below 128 are read as elements; each
                                            // shift moves the next slot's byte into the low 8
                                            // bits.
                                            if ((slot and 0xffL) < 128L) {
                                                val value = elements[(groupIndex shl 3) + slotIndex]
                                                // Values of type q0.B are kept only when c(1) is
                                                // true; all other values are added.
                                                if (value !is q0.B || value.c(1)) {
                                                    scopes.a(value)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // A group with fewer than 8 slots is the last one, so the
                                        // walk stops there.
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } else {
                            for (value in values) {
                                if (value is q0.B && !value.c(1)) {
                                    continue
                                }
                                scopes.a(value)
                            }
                        }
                        // w() is called while still holding the lock and may return null.
                        continuation = recomposer.w()
                    }
                }
                // The resume happens after leaving the synchronized block, so the resumed code
                // does not run while holding recomposer.b.
                if (continuation != null) {
                    (continuation as Nh.k_2).resumeWith(Unit)
                }
                return Unit
            }
            18 -> {
                val changed = p1 as Set<*>
                p2 as q0.f_2
                // Uses the same group walk as case 17, but tests c(4) and stops at the first
                // qualifying value, so k receives the whole set at most once.
                if (changed is h0.h_2) {
                    val set = changed.a
                    val elements = set.b
                    val metadata = set.a_6
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var groupIndex = 0
                        while (true) {
                            var slot = metadata[groupIndex]
                            // Skip groups in which every slot is empty or deleted
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        val value = elements[(groupIndex shl 3) + slotIndex]
                                        if (value !is q0.B || value.c(4)) {
                                            (captured as Ph.h_2).k(changed)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (groupIndex == lastIndex) {
                                break
                            }
                            groupIndex++
                        }
                    }
                    return Unit
                }
                // For any other set type, any() gives the same single call to k.
                if (changed.any { value ->
                        value !is q0.B || value.c(
                            4
                        )
                    }) {
                    (captured as Ph.h_2).k(changed)
                }
                return Unit
            }
            19 -> {
                val scope = p1 as p0.b_2
                // captured produces the list to save, and p2 is passed through to it unchanged.
                val list = (captured as (Any?, Any?) -> Any?).invoke(scope, p2) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = scope.b
                        // Null items are skipped, and without a registry nothing is checked; the
                        // first rejected item throws with its index.
                        if (registry != null && !registry.b(item)) {
                            throw IllegalArgumentException("item at index $index can't be saved: $item")
                        }
                    }
                }
                // An empty list returns null; otherwise the result is a copy in a new ArrayList.
                return if (list.isNotEmpty()) ArrayList<Any?>(list) else null
            }
            20 -> {
                val values = p1 as Set<*>
                p2 as q0.f_2
                // Merges values into the pending value without locking. Each pass reads the
                // current value, builds the merged value and then attempts compareAndSet.
                while (true) {
                    val observer = captured as q0.w_2
                    val pending = observer.b
                    val value = pending.get()
                    val newValue: Any? = when {
                        // A null pending value is replaced by the set itself. An existing Set is
                        // combined with values through fi.p_2.y, and an existing List through
                        // ig.o_2.C0. Any other type goes to f0.s_2.d.
                        value == null -> {
                            values
                        }
                        value is Set<*> -> {
                            fi.p_2.y(arrayOf(value, values))
                        }
                        value is List<*> -> {
                            ig.o_2.C0(value, fi.p_2.x(values))
                        }
                        else -> {
                            f0.s_2.d("Unexpected notification")
                        }
                    }
                    // Retry from the start when another writer replaced the pending value
                    do {
                        // newValue is built once per read, and while pending still holds the same
                        // reference the same pair is tried again.
                        if (pending.compareAndSet(value, newValue)) {
                            // observer.c() is checked only after a successful swap; when it is
                            // true, a Y.j(27, observer) callback is passed to observer.a.
                            if (observer.c()) {
                                observer.a.invoke(Y.j(27, observer))
                            }
                            return Unit
                        }
                    } while (pending.get() === value)
                }
            }
            21 -> {
                val composer = p1 as f0.r_2
                p2 as Int
                val changed = f0.b_2.z(1)
                g3.c_2.b(captured as v3.w_2, composer, changed)
                return Unit
            }
            22 -> {
                val composer = p1 as f0.r_2
                p2 as Int
                val changed = f0.b_2.z(1)
                (captured as v.H_2).a(changed, composer)
                return Unit
            }
            else -> {
                val composer = p1 as f0.r_2
                p2 as Int
                val changed = f0.b_2.z(1)
                // The default branch handles every caseIndex outside 0 to 22 and renders content
                // for the captured DialogNavigator.
                app.util5.D_2.a(captured as DialogNavigator, composer, changed)
                return Unit
            }
        }
    }
}
