/*
 * Packs many unrelated zero-argument actions into one function object: kind picks the branch at
 * each invoke, and target and argument are cast to whatever that branch needs. The branches build
 * a JSON alternative-name table, walk a packed hash set, drive a player, scan a composition slot
 * table, trim a navigation back stack, or forward to view models. Kind 13 has its own constructor,
 * and any kind outside 0 to 17 falls to the openSeeMore branch. A target or argument of the wrong
 * type fails with a ClassCastException only when invoke runs.
 */
package json.decoding

import app.account.AccountViewModel
import app.account.GlobalViewModel
import ads.player.AdItem
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.DialogNavigator
import galvezo.IntegerCallbackAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import app.banner.LikeHandler
import model.Page
import app.model2.PageCta
import app.model2.SeeMore
import app.player5.PlaybackController
import request.SourceRequest
import app.paging.SearchViewModel
import source.ValueSource
import ads.manager.IndexedValue

class LambdaDispatcher(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {

    /**
     * Fixes kind at 13, so invoke trims the back stack in state down to popUpTo.
     */
    constructor(state: v3.k_2, popUpTo: v3.i_2, saveState: Boolean) : this(13, state, popUpTo)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Maps each alternative name from a JsonNames annotation to its element index;
                // LinkedHashMap keeps the names in insertion order.
                val map = LinkedHashMap<String, Int>()
                val json = argument as Json
                val descriptor = target as SerialDescriptor
                descriptor.namingStrategy(json)
                for (i in 0 until descriptor.elementsCount) {
                    // singleOrNull means an element with no JsonNames annotation, or with more
                    // than one, adds no names.
                    descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names?.forEach { name ->
                        val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                        // A name claimed by two elements is an error; e.g. element 2 reusing a
                        // name from element 0 throws, naming both elements and the descriptor.
                        if (map.containsKey(name)) {
                            throw JsonException(
                                "The suggested name '" + name + "' for " + entity + " " + descriptor.getElementName(i) +
                                    " is already one of the names for " + entity + " " +
                                    descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                            )
                        }
                        map[name] = i
                    }
                }
                // When no element has alternative names, emptyMap is returned instead of the
                // allocated map.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            1 -> (target as ValueSource).get(argument as SourceRequest)
            2 -> {
                val set = target as s.I_2
                val elements = set.b
                val metadata = set.a_6
                // Metadata packs eight one-byte slot states per Long; lastIndex is size minus 2,
                // so with three words only words 0 and 1 are walked.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var word = metadata[i]
                        // Skip words whose slots are all empty or deleted
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            // Evaluates to 8 for every word before lastIndex and 7 at lastIndex,
                            // since only there i - lastIndex is 0 and its inverse has the sign bit
                            // set.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A low byte below 128 marks a live slot; the element index is
                                // word index times 8 plus slot, e.g. word 1 slot 3 reads
                                // elements[11].
                                if ((word and 0xffL) < 128L) {
                                    (argument as f0.w_2).B(elements[(i shl 3) + j])
                                }
                                word = word shr 8
                            }
                            // A count below 8 means the final word was just handled, so the walk
                            // stops.
                            if (count != 8) {
                                break
                            }
                        }
                        // Reached when the last word was skipped for having no live slots.
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            3 -> {
                (target as PlaybackController).handle(argument as IntegerCallbackAdapter)
                Unit
            }
            4 -> {
                val player = (target as PlaybackController).player
                val surface = argument as Surface?
                player.n1()
                player.d1()
                player.g1(surface)
                // A non-null surface passes -1 by -1 to a1, and a cleared surface passes 0 by 0.
                val size = if (surface != null) -1 else 0
                player.a1(size, size)
                Unit
            }
            5 -> {
                val player = (target as PlaybackController).player
                player.n1()
                var parameters = argument as app.ui.screen.K_2?
                if (parameters == null) {
                    parameters = app.ui.screen.K_2.d
                }
                // Equal parameters change nothing; otherwise playback info is rebuilt, i0 is
                // counted up, code 4 is posted through l.h and the new info is applied via l1.
                if (player.J0.o != parameters) {
                    val playbackInfo = player.J0.g(parameters)
                    player.i0++
                    player.l.h.b(4, parameters).b()
                    player.l1(playbackInfo, 0, false, 5, -9223372036854775807L, -1)
                }
                Unit
            }
            6 -> {
                val player = (target as PlaybackController).player
                var parameters = argument as p5.j0_2?
                player.n1()
                // Same null default and change check as kind 5, but the value is stored in o0 and
                // posted with code 5, with no playback-info rebuild.
                if (parameters == null) {
                    parameters = p5.j0_2.g
                }
                if (player.o0 != parameters) {
                    player.o0 = parameters
                    player.l.h.b(5, parameters).b()
                }
                Unit
            }
            7 -> {
                (target as PlaybackController).player.h1(argument as SurfaceHolder?)
                Unit
            }
            8 -> {
                (target as PlaybackController).player.i1(argument as TextureView?)
                Unit
            }
            9 -> {
                val composition = (target as r0.c_2).a
                var result: Collection<Any?> = emptyList()
                // Nothing is searched unless composition.C holds, and the result then stays an
                // empty list.
                if (composition.C) {
                    val slotTable = composition.c
                    val reader = slotTable.q()
                    // Finds the group, and the slot in it, that holds the argument or a holder wrapping it
                    val location: r0.g_2? = try {
                        var found: r0.g_2? = null
                        var group = 0
                        // Scans groups in order, testing each group key before that group's slots,
                        // so a key match records a null slot.
                        search@ while (group < slotTable.b) {
                            if (reader.l(group)) {
                                val key = reader.n(group)
                                if (key === argument || (key as? f0.B0_2)?.a === argument) {
                                    found = r0.g_2(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.b
                            val start = f0.H0_2.c(groups, group)
                            val next = group + 1
                            // Groups take five ints each; the slot count is the int at offset 4 of
                            // the next group's entry, or reader.e after the last group, minus this
                            // group's start from H0_2.c.
                            val count = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - start
                            for (slot in 0 until count) {
                                val value = reader.h(group, slot)
                                if (value === argument || (value as? f0.B0_2)?.a === argument) {
                                    found = r0.g_2(group, slot)
                                    break@search
                                }
                            }
                            group = next
                        }
                        found
                    } finally {
                        // The reader is closed even if the search throws.
                        reader.c()
                    }
                    if (location != null) {
                        // C is checked again before a second reader is opened at the found group
                        // and slot.
                        if (composition.C) {
                            val locationReader = slotTable.q()
                            try {
                                result = app.navhost.L_2.r(locationReader, location.a, location.b)
                            } finally {
                                locationReader.c()
                            }
                        }
                        // The output of composition.H() is appended whenever a location was found,
                        // even if the second read was skipped.
                        result = result + composition.H()
                    }
                }
                result
            }
            10 -> {
                val route = (target as GlobalViewModel).pendingRoute()
                // Navigates only when a route is pending; otherwise nothing happens.
                if (route != null) {
                    app.util5.V_2.D(argument as v3.w_2, route, null, 6)
                }
                Unit
            }
            11 -> {
                val ctas = (target as Page).ctas
                // Only the first CTA is toggled, passing false; a null or empty list does nothing.
                if (ctas != null) {
                    val cta = ctas.firstOrNull() as PageCta?
                    if (cta != null) {
                        (argument as LikeHandler).toggleLike(cta, false)
                    }
                }
                Unit
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ph.l_2<Any?>).k(argument)
                Unit
            }
            13 -> {
                val state: app.nav.O_2 = target as v3.k_2
                val popUpTo = argument as v3.i_2
                // Reading the stack and replacing it happen together under the lock on state.a.
                synchronized(state.a) {
                    val backStack = state.b
                    val entries = ArrayList<Any?>()
                    for (entry in backStack.value as Iterable<*>) {
                        // Keeps the entries before the first one equal to popUpTo and drops that
                        // entry and all later ones; if none is equal, the whole stack is kept.
                        if (entry as v3.i_2 == popUpTo) {
                            break
                        }
                        entries.add(entry)
                    }
                    backStack.m(null, entries)
                }
                Unit
            }
            14 -> {
                (target as DialogNavigator).dismiss(argument as v3.i_2)
                Unit
            }
            15 -> {
                val login = (argument as U.h_2).c().c.toString()
                val viewModel = target as AccountViewModel
                // An empty login sets an error flag and a message resource, and launches nothing.
                if (login.length == 0) {
                    viewModel.setShowLoginError(true)
                    viewModel.setLoginErrorRes(2132017685)
                } else {
                    // Cancelling the previous job first means a new submission replaces any login
                    // still running on the IO dispatcher.
                    viewModel.loginJob?.cancel(null)
                    viewModel.loginJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.submitLogin(login)
                    }
                }
                Unit
            }
            16 -> {
                (target as AdItem).entries.remove(argument as IndexedValue<*>)
                Unit
            }
            17 -> {
                // A null query throws NullPointerException at the !! below.
                val query = argument as String?
                (target as SearchViewModel).search(query!!)
                Unit
            }
            else -> {
                (target as SearchViewModel).openSeeMore(argument as SeeMore)
                Unit
            }
        }
    }
}
