package app.playback.time

import android.os.Build
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.playback.player.PlayerConfigCallback
import com.bitmovin.player.PlayerView
import com.bitmovin.player.SubtitleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import S6.H0_2
import S6.J0_2
import S6.N0_2
import S6.O_2
import S6.Q0
import S6.U_2
import S6.Y0_2
import S6.a1_2
import S6.b0_2
import S6.c0_2
import S6.d1_2
import S6.e0_2
import S6.f0_2
import S6.f1_2
import S6.h0_2
import S6.i0_2
import S6.l0_2
import S6.m0_2
import S6.n0_2
import S6.o0
import S6.p0_2
import S6.w0_2

/**
 * Creates the player and its view only when missing, then either reports a block or starts loading
 * the endpoint.
 */
private suspend fun PlayerViewModel.setupPlayer(endpoint: String) {
    val context = player2.context

    // Create Bitmovin player if it doesn't exist
    if (player2.player == null) {
        // The flag built from Build.BRAND is false only on devices whose brand is exactly "SFR".
        val bitmovinPlayer = R3.i_2.c(
            context,
            E6.r_2(
                player2.licenseKey,
                E6.p_2(true, null, false, false, 6142),
                F6.q(emptyList(), null, H6.e_2(PlayerConfigCallback(), 1), G6.a(), false, 1950),
                O6.c_2(null, null, false, false, false, false, false, 251),
                V6.a(3_500_000L, 30),
                E6.u_2(
                    0.0, false, null, false, false, false, null, false, false, false, null, null,
                    Build.BRAND != "SFR",
                    false, null, null, null, false, false, null, false, null, false, false, null, false, true,
                    false, false, 1006628863,
                ),
                N6.b_2(N6.d_2(15.0), 6),
                2442,
            ),
            M6.b_2(),
        )
        // Assigned before registration so the player2.player?.c calls below reach this new
        // instance.
        player2.player = bitmovinPlayer
        // The handler is registered only when the player is created here, so reusing an existing
        // player does not add it again.
        with(player2.handler) {
            bitmovinPlayer.c(S6.D_2::class.java, this)
            player2.player?.c(S6.d_2::class.java, this)
            player2.player?.c(O_2::class.java, this)
            player2.player?.c(e0_2::class.java, this)
            player2.player?.c(S6.H_2::class.java, this)
            player2.player?.c(w0_2::class.java, this)
            player2.player?.c(c0_2::class.java, this)
            player2.player?.c(U_2::class.java, this)
            player2.player?.c(m0_2::class.java, this)
            player2.player?.c(l0_2::class.java, this)
            player2.player?.c(b0_2::class.java, this)
            player2.player?.c(h0_2::class.java, this)
            player2.player?.c(i0_2::class.java, this)
            player2.player?.c(o0::class.java, this)
            player2.player?.c(p0_2::class.java, this)
            player2.player?.c(n0_2::class.java, this)
            player2.player?.c(Q0::class.java, this)
            player2.player?.c(H0_2::class.java, this)
            player2.player?.c(J0_2::class.java, this)
            player2.player?.c(Y0_2::class.java, this)
            player2.player?.c(a1_2::class.java, this)
            player2.player?.c(f1_2::class.java, this)
            player2.player?.c(d1_2::class.java, this)
            player2.player?.c(J0_2::class.java, this)
            player2.player?.c(a1_2::class.java, this)
            player2.player?.c(N0_2::class.java, this)
            player2.player?.c(S6.h_2::class.java, this)
            player2.player?.c(S6.j::class.java, this)
            player2.player?.c(S6.o_2::class.java, this)
            player2.player?.c(S6.f_2::class.java, this)
            player2.player?.c(S6.e_2::class.java, this)
            player2.player?.c(S6.q::class.java, this)
            player2.player?.c(S6.i_2::class.java, this)
            player2.player?.c(S6.l_2::class.java, this)
            player2.player?.c(f0_2::class.java, this)
        }
    }

    // Create Bitmovin player view if it doesn't exist
    val existingView = player2.playerView
    if (existingView == null) {
        val subtitleView = SubtitleView(context)
        player2.subtitleView = subtitleView
        player2.player?.let { subtitleView.setPlayer(it) }
        player2.subtitleView?.run { a.b() }
        player2.subtitleView?.run { a.a() }
        player2.subtitleView?.setPaddingRelative(50, 0, 50, 50)
        // Blocking focus keeps the view and its children, subtitles included, from taking focus.
        val playerView = PlayerView(context, player2.player, m7.d_2(60)).apply {
            isFocusable = false
            isFocusableInTouchMode = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            addView(player2.subtitleView)
        }
        player2.playerView = playerView
        // The cast throws ClassCastException if the owner is not a PlayerViewModel.
        player2.viewListener?.let {
            (it.owner as PlayerViewModel).playerViewFlow.value = playerView
        }
    } else {
        // A reused view is rebound to the current player, which may have just been created.
        existingView.setPlayer(player2.player)
    }

    // When blocked, state is not reset and nothing is loaded.
    if (loadBlocked) {
        viewModelScope.launch {
            onLoadBlocked()
        }
    } else {
        // Reset the playing state
        resetState()

        // Kept so a later reload can reuse this endpoint.
        reloadChannelId = endpoint

        // Load the endpoint asynchronously
        loadJob?.cancel()
        // Cancelling first means only the newest endpoint load keeps running. It runs on IO and
        // ends with viewModelScope.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadEndpoint(endpoint)
        }
    }
}
