/*
 * Works like DispatchingLambda but with three payload slots: invoke switches on kind and casts
 * first, second and third to the types each branch expects. The branches cover registering the
 * player with a favourite toggle, tuning and loading a video source, starting playback, opening
 * links, resetting search, navigating to a channel, logging and submitting a login. Some branches
 * create further DispatchingTask instances, as kind 1 hands a kind 2 task to the player host. Any
 * kind outside 0 through 15 runs the login branch.
 */
package app.dispatch

import A.N1
import A.e_2
import A.i_2
import A.j
import A.o_2
import A.v_2
import app.account.AccountViewModel
import account.LoginTask
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.gms.internal.atv_ads_framework.k0_2
import engine.VideoInfoTask
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import logging.AppLog
import player.PlaybackTask
import player.PlayerViewModel
import playerevent.PlayerControl
import playerevent.PlayerError
import playerevent.PlayerOptions
import section.Channel
import app.model2.PlayerSection
import section.TuneRequest
import app.serialization2.a3_2

class DispatchingTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * Maps to kind 14, with the change list in second and the reader in third; the fourth argument
     * is not stored.
     */
    constructor(composer: f0.r_2, changeList: g0.a, reader: f0.E0_2, unusedState: f0.X_2) :
        this(composer, changeList, reader, 14)

    override fun invoke(): Any? = when (kind) {
        // Works from the end of the queue. Each request whose bounds provider returns null, or
        // whose bounds pass l1 against h, is taken off and resumed with Unit. The loop stops at an
        // empty queue or at the first request whose bounds fail l1.
        0 -> {
            val node = first as o_2
            val queue = node.d
            while (true) {
                val requests = queue.a_6
                val size = requests.c
                if (size == 0) break
                if (size == 0) throw NoSuchElementException("MutableVector is empty.")
                val bounds = (requests.a[size - 1] as j).a.invoke() as x0.c_2?
                if (if (bounds == null) false else !node.l1(node.h, bounds)) break
                val pending = queue.a_6
                (pending.n(pending.c - 1) as j).b.resumeWith(Unit)
            }
            // f stays set until the bounds from k1 pass the same l1 check.
            if (node.f) {
                val bounds = node.k1()
                if (bounds != null && node.l1(node.h, bounds)) node.f = false
            }
            (second as N1).e = o_2.j1(node, third as e_2)
            Unit
        }
        1 -> {
            // With no current section nothing happens. Otherwise the host receives options copied
            // from the section's seek, record and restart flags, a kind 2 favourite toggle bound
            // to this account, section and channel, and an a3_2(26).
            AppLog.debug("PlayerInterface", "player_add")
            val self = first as PlayerViewModel
            val section = self.currentSection()
            if (section != null) {
                self.playerHost().F(
                    PlayerOptions(section.allowSeek, section.allowRecord, section.allowRestart),
                    DispatchingTask(second as AccountViewModel, section, third as Channel, 2),
                    a3_2(26),
                )
            }
            Unit
        }
        2 -> {
            val last = first as AccountViewModel
            val section = (second as PlayerSection).id
            // Toggles the favourite by section id; adding also stores the channel URI as a string.
            if (last.isFavorite(section)) {
                last.removeFavorite(section)
            } else {
                last.addFavorite((third as Channel).uri.toString(), section)
            }
            Unit
        }
        // The state's value must be a Boolean: true selects first, false selects second.
        3 -> if ((third as f0.a0_2).value as Boolean) first as PlayerControl else second as PlayerControl
        // Reports the tune to the tracker, then loads the section's video when it has videoInfo.
        // Without videoInfo it tries one forced tune, and the next failure posts an error.
        4 -> {
            val vm = first as PlayerViewModel
            val q = vm.dependencies.tracker
            val request = second as TuneRequest
            q.onTune(request)
            val section = request.section
            if (section.videoInfo != null) {
                val b = vm.autoPlay.value as Boolean
                val engine = vm.engine
                val videoInfo = section.videoInfo
                if (videoInfo == null) {
                    engine.crashReporter?.N(Exception("playerSection.videoInfo == null !"))
                } else {
                    // Load state is reset before anything can throw, so the catch below can switch
                    // it to failed.
                    val loadState = engine.loadState
                    loadState.loading = true
                    loadState.loaded = false
                    loadState.failed = false
                    loadState.errorMessage = ""
                    engine.sourceLoaded = false
                    val url = videoInfo.url
                    try {
                        // A URL matched against ".m3u8" by g0 selects Hls; every other URL, ".mpd"
                        // or not, selects Dash.
                        val type = if (Kh.p_2.g0(url, ".m3u8")) l7.r_2.Hls
                        else if (Kh.p_2.g0(url, ".mpd")) l7.r_2.Dash else l7.r_2.Dash
                        val source = l7.o_2(
                            url, type, null, null, null, false, null, null, null, null,
                            null, null, null, null, null, 524280,
                        )
                        val thumbnailUrl = videoInfo.thumbnailUrl
                        if (thumbnailUrl != null) {
                            source.h = Z6.b_2(thumbnailUrl)
                        }
                        val licenseUrl = videoInfo.licenseUrl
                        // With a license URL, the DRM config from R6.j gets a one-entry header map
                        // carrying the video's auth token.
                        if (licenseUrl != null) {
                            val headers = LinkedHashMap<String, String>()
                            headers["x-dt-auth-token"] = videoInfo.authToken
                            val drm: R6.c_2 = R6.j(licenseUrl)
                            drm.c = headers
                            source.i = drm
                        }
                        // A start position of 90500 ms becomes 90.5 s.
                        val startPosition = videoInfo.startPosition
                        if (startPosition != null) {
                            // Milliseconds to seconds.
                            source.n.a = startPosition.toLong() / 1000.0
                        }
                        engine.currentSection = section
                        engine.autoPlay = b
                        val ads = I4.b_2()
                        val config = I4.f_2(null, null, null, null, null, ads)
                        val loaded = Z3.s_2.c(source)
                        loaded.a_6.c(D6.c_2(loaded, config, loaded.d))
                        engine.player?.N(loaded)
                        // Extras launch a VideoInfoTask in a new loadScope. Any previous loadScope
                        // is first handed to Nh.A_2.h with null.
                        if (videoInfo.extras != null) {
                            val previous = engine.loadScope
                            if (previous != null) {
                                Nh.A_2.h(previous, null)
                            }
                            val loadScope = Nh.A_2.c(app.util5.I_2.q(Sh.l_2.a, Nh.A_2.e()))
                            engine.loadScope = loadScope
                            Nh.A_2.y(loadScope, null, null, VideoInfoTask(engine, videoInfo, null), 3)
                        }
                    } catch (e: Exception) {
                        // Any failure while building or loading the source leaves loading false
                        // and failed true. The message is stored, or the exception's text when the
                        // message is null.
                        Log.e("BitmovinEngine", "load error : " + e.message, e)
                        loadState.loading = false
                        loadState.failed = true
                        loadState.errorMessage = e.message ?: e.toString()
                    }
                }
                // Runs even when the load failed above, but playback starts only if allowed and
                // not failed. The old playbackJob is passed null before a new PlaybackTask is
                // launched in the view model's scope.
                if (vm.isPlaybackAllowed() && !engine.loadState.failed) {
                    engine.start()
                    vm.playbackJob?.a(null)
                    val scope = androidx.lifecycle.d0_2.h(vm)
                    vm.playbackJob = Nh.A_2.y(scope, Sh.l_2.a, null, PlaybackTask(vm, null), 2)
                }
            } else if (!vm.forceTuneAttempted) {
                vm.forceTuneAttempted = true
                vm.forceTune(third as String)
            } else {
                val error = PlayerError(Exception("Force tune failed"))
                vm.errorState.m(null, error)
                vm.forceTuneAttempted = false
            }
            Unit
        }
        5 -> {
            val dragging = (first as f0.D_2).value as F.i_2
            val row = second as F.z_2
            val value = row.e.f.value as Ag.g_2
            val k = B1.d_2(value, dragging)
            F.k_2(row, dragging, third as F.c_2, k)
        }
        6 -> {
            val layout = second as O0.m0_2
            val target = third as Ah.k_2
            val scope = first as I.h_2
            val bounds = I.h_2.j1(scope, layout, target)
            // Returns null when j1 finds no bounds; otherwise returns the result of v0 called with
            // them.
            if (bounds != null) scope.a_6.v0(bounds) else null
        }
        7 -> {
            val config = ((third as v_2).d as K4.g_2).c
            F4.c_2(first as I4.a, second as Context, config, 24)
        }
        8 -> {
            val navigator = third as androidx.compose.ui.platform.b0_2
            val link = (second as Y0.d_2).a_6 as Y0.n_2
            // first is only cast, which throws if it is not an L.Y_2.
            first as L.Y_2
            // A URL link is opened with ACTION_VIEW. A missing activity becomes an
            // IllegalArgumentException that is caught at once, so the failure is silent. Other
            // link kinds do nothing.
            when (link) {
                is Y0.m_2 -> {
                    try {
                        val url = link.a
                        try {
                            navigator.a.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException(i_2.j('.', "Can't open ", url), e)
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                is Y0.l_2 -> Unit
            }
            Unit
        }
        9 -> {
            val count = (third as f0.Z_2) as f0.f0_2
            // Picks second only when the count is neither -1 nor 0: 3 gives second, while 0 or -1
            // gives first.
            if (count.e() != -1 && count.e() != 0) second as PlayerControl else first as PlayerControl
        }
        10 -> {
            val textField = first as U.h_2
            val buffer = textField.f()
            // Replaces the whole buffer with an empty string and writes it back; e(false) runs in
            // finally even if that throws.
            try {
                buffer.c(0, buffer.b.length, "")
                U.l_2.c(buffer)
                textField.b(buffer)
            } finally {
                textField.e(false)
            }
            // Clears results, suggestions and the last query before refresh.
            val c = second as search.SearchViewModel
            c.results.value = null
            c.suggestions.value = null
            c.lastQuery = null
            c.refresh()
            w0.r_2.b(third as w0.r_2)
            Unit
        }
        11 -> {
            // The channel URI must be non-null or !! throws. The state is set to false only after
            // navigation returns.
            val route = app.util5.V_2.F((second as Channel).uri!!).a
            val navigator = first as v3.w_2
            app.util5.V_2.D(navigator, route, null, 6)
            (third as f0.a0_2).value = false
            Unit
        }
        // Spreads third's array as varargs after the format string in second.
        12 -> k0_2.w((first as k0_2).c as String, second as String, *(third as Array<Any?>))
        13 -> k0_2.w((first as k0_2).c as String, "Finished span ({}): {}", second as Oc.j, third as Oc.f_2)
        14 -> {
            val factory = second as g0.a
            val recomposer = third as f0.E0_2
            val composer = first as f0.r_2
            val inner = composer.M
            val saved = inner.b
            // The wrapped body always ends in a null pointer exception; all state is restored on the way out.
            try {
                // The three nested try blocks restore their fields in the reverse of the order
                // they were replaced.
                inner.b = factory
                val parent = composer.G
                val back0 = composer.o
                val back1 = composer.v
                composer.o = null
                composer.v = null
                try {
                    composer.G = recomposer
                    val savedFlag = inner.e
                    try {
                        inner.e = false
                        throw NullPointerException()
                    } finally {
                        inner.e = savedFlag
                    }
                } finally {
                    composer.G = parent
                    composer.o = back0
                    composer.v = back1
                }
            } finally {
                inner.b = saved
            }
        }
        15 -> {
            val builder = second as f0.I0_2
            (first as f0.a?)?.let { seed ->
                builder.a(builder.c(seed) - builder.t_3)
            }
            // left ends at t_3; right starts at the a value of left's last key, or from null when
            // left has no last key.
            val left = app.navhost.L_2.e(builder, null, builder.t_3, null)
            val lastKey = ig.o_2.w0(left) as r0.a?
            val rightStart: Int? = if (lastKey != null) lastKey.a else null
            var right = (third as app.navhost.J_2).n(rightStart)
            // When right was fetched from a start key, its first element is dropped and a fresh
            // r0.a(null, rightStart) is placed first; then both halves are concatenated.
            if (rightStart != null && !right.isEmpty()) {
                ig.o_2.l0(right) as r0.a
                val rest = ig.o_2.g0(1, right)
                right = ig.o_2.C0(fi.p_2.x(r0.a(null, rightStart)), rest)
            }
            ig.o_2.C0(left, right)
        }
        else -> {
            val login = (second as U.h_2).c().c.toString()
            val password = (third as U.h_2).c().c.toString()
            val vm = first as AccountViewModel
            // An empty login or password sets the login error and shows an error resource.
            // Otherwise the previous loginJob is passed null and a new LoginTask runs in the view
            // model's scope on Uh.d_2.c.
            if (login.isEmpty() || password.isEmpty()) {
                vm.setLoginError(true)
                vm.showError(2132017685)
            } else {
                vm.loginJob?.a(null)
                vm.loginJob = Nh.A_2.y(
                    androidx.lifecycle.d0_2.h(vm),
                    Uh.d_2.c,
                    null,
                    LoginTask(vm, login, password, null),
                    2,
                )
            }
            Unit
        }
    }
}
