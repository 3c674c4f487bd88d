/*
 * Runs one of five bodies chosen by kind, reusing the untyped source, position and payload fields
 * with a different meaning for each. Kind 0 opens the stream of a list item, and kind 1 logs a
 * suggestion click and writes the suggestion text into a U.h_2 host. Kind 2 forwards one list
 * element to a callback, kind 3 returns an array of zf.m_2.F results, and any other kind inserts
 * the payload into player.R and updates the player. The two secondary constructors fix kind to 3
 * and 2 and map their arguments onto the shared fields. Callers of the primary constructor must
 * pass values of the types the chosen kind casts to, or invoke throws a ClassCastException.
 */
package app.home

import app.analytics.Analytics
import playback.ExtrasAction
import app.model2.ListSection
import app.player5.PlaybackController
import app.playback.time.PlayerViewModel
import app.search.SuggestionState
import java.util.Collections
import app.operation.Z_2
import app.operation.g0_2

/**
 * Shared click and factory callback; [kind] selects the body that runs.
 */
class ClickHandler(
    val source: Any?,
    val position: Int,
    val payload: Any?,
    val kind: Int
) : () -> Any {

    constructor(position: Int, name: String, serializer: bi.x_2) : this(name, position, serializer, 3)

    constructor(action: (Any?) -> Any?, actions: List<*>, position: Int) : this(action, position, actions, 2)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val section = source as ListSection
                val item = section.items[position]
                // Only the first button whose action equals "regarder" counts; with no such
                // button, a null buttons list or a null uri, the click does nothing.
                val button = item.buttons
                    ?.firstOrNull { it.action == "regarder" }
                    ?: return Unit
                val url = button.uri
                    ?: return Unit
                val pageItem = section.items[position]
                val viewModel = payload as PlayerViewModel
                Analytics.logItemOpened(viewModel.services.analytics, pageItem)
                viewModel.openStream(url.toString())
                return Unit
            }

            1 -> {
                val state = source as SuggestionState
                val suggestions = state.suggestions
                // If suggestions.value is null, the safe call gives null and toString() turns it
                // into the text "null"; a position outside the list throws. clicked and keyword
                // are read the same way, so both hold the same text.
                val clicked = (suggestions.value as List<String>?)?.get(position).toString()
                val keyword = (suggestions.value as List<String>?)?.get(position).toString()
                state.services.analytics.track(
                    ExtrasAction(
                        mapOf(
                            "ise_content_click" to clicked,
                            "ise_category" to "suggestion",
                            "ise_keyword" to keyword,
                            "ise_click_rank" to position.toString(),
                            "ise_page" to ""
                        ),
                        1
                    )
                )
                val host = payload as U.h_2
                val editable = host.f()
                try {
                    val length = host.c().c.length
                    editable.c(0, length, (suggestions.value as List<String>?)?.get(position).toString())
                    host.b(editable)
                } finally {
                    host.e(false)
                }
                return Unit
            }

            2 -> {
                val actions = payload as List<*>
                val action = actions[position]
                (source as (Any?) -> Any?).invoke(action)
                return Unit
            }

            3 -> {
                // Here position is the element count: for name "Foo" and serializer.e[0] equal to
                // "bar", element 0 is named "Foo.bar", and a position of 0 yields an empty array.
                val items = Array(position) { index ->
                    zf.m_2.F(
                        (source as String) + "." + (payload as bi.x_2).e[index],
                        Zh.k_2.f,
                        arrayOf<Zh.g_2>()
                    )
                }
                return items
            }

            else -> {
                val handler = source as PlaybackController
                val player = handler.player
                player.n1()
                // The list holds exactly one element, so the loop below runs once and inserts it
                // at index i.
                val uri = Collections.singletonList(payload as app.media.aggregator.A_2)
                player.n1()
                fh.g_2.q(position >= 0)
                val count = player.R
                // i clamps the insertion point to the list end: position 7 with 3 entries gives 3.
                val i = minOf(position, count.size)
                if (player.J0.a.p()) {
                    val allowReset = player.K0 == -1
                    player.f1(uri, allowReset)
                } else {
                    val playbackInfo = player.J0
                    val timeline = playbackInfo.a
                    player.i0 += 1
                    val holders = ArrayList<Z_2>()
                    for (index in uri.indices) {
                        val holder = Z_2(uri[index], player.S)
                        holders.add(holder)
                        count.add(index + i, p5.x_2(holder.b, holder.a))
                    }
                    // p0 is replaced by p0.a(i, holders.size) before the playlist and the queued
                    // message are built, so both see the updated value.
                    player.p0 = player.p0.a(i, holders.size)
                    val playlist = g0_2(count, player.p0)
                    val newPlaybackInfo = player.Y0(
                        playbackInfo,
                        playlist,
                        player.S0(timeline, playlist, player.Q0(playbackInfo), player.I0(playbackInfo))
                    )
                    val shuffleOrder = player.p0
                    val handlerWrapper = player.l.h
                    val addition = app.operation.C_2(holders, shuffleOrder, -1, -9223372036854775807L)
                    val message = j5.B.c()
                    message.a = handlerWrapper.a.obtainMessage(18, i, 0, addition)
                    message.b()
                    player.l1(newPlaybackInfo, 0, false, 5, -9223372036854775807L, -1)
                }
                return Unit
            }
        }
    }
}
