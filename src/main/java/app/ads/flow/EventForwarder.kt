/*
 * Serves as a one-argument callback whose action is chosen by the index given at construction;
 * branches cast the receiver, and where used the value, to the types they expect and throw on a
 * mismatch. Branches load and play an ad break, pass playback errors to the ad break controller,
 * resume a coroutine with an AdBreakStarted event, hand view, load and playlist events to a
 * PlayerView, show, hide, clear or update a SubtitleView, and give a VR renderer the next source's
 * config. Several indices run identical code: 4/8, 5/9, 6/10, 11/18, 12/19, 13/14/20/21, 15/22,
 * 16/23, 17/24 and 25/26.
 */
package app.ads.flow

import android.os.Build
import android.view.SurfaceView
import android.view.View
import app.ads.AdBreakController2
import app.playback.events.AdBreakStarted
import app.storage.DispatchTask2
import app.errors.model.ErrorData
import app.playback.events.CueEnter
import app.playback.events.CueExit
import app.playback.events.Load
import app.playback.events.PlaylistTransition
import app.events.ViewEvent
import alsania.PlayerSource
import app.util.HashUtil
import player.view.PlayerViewTask
import app.vr.VrPlayerBinding
import app.render.VideoRenderer
import com.bitmovin.player.PlayerView
import com.bitmovin.player.SubtitleView

class EventForwarder(private val receiver: Any, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            28 -> {
                val self = receiver as AdBreakController2
                val original = self.adBreak
                val player = self.playerAdapter
                // With no ad break set, loading is skipped, yet the player is told to play either
                // way.
                if (original != null) {
                    self.adBreakLoader.load(original, player)
                }
                player.play()
            }

            4 -> {
                val event = value as ViewEvent
                val view = receiver as PlayerView
                PlayerView.w(view, event)
            }

            8 -> {
                val event = value as ViewEvent
                val view = receiver as PlayerView
                PlayerView.w(view, event)
            }

            27 -> {
                val c = value as AdBreakStarted
                val self = receiver as kotlin.coroutines.Continuation<Any?>
                // Resumes the waiting coroutine with the event as its result; a continuation may
                // be resumed only once, so this callback must not fire twice for the same one.
                self.resumeWith(Result.success(c))
            }

            // Indices 0 to 3 ignore the receiver and throw whatever HashUtil.failure returns for
            // the value.
            0 -> throw HashUtil.failure(value)
            1 -> throw HashUtil.failure(value)
            2 -> throw HashUtil.failure(value)
            3 -> throw HashUtil.failure(value)
            10 -> {
                val transition = value as PlaylistTransition
                PlayerView.o(receiver as PlayerView, transition)
            }
            9 -> {
                val event = value as Load
                val view = receiver as PlayerView
                // The event's source must be a PlayerSource; A() runs on the view before that
                // source's config is passed to a().
                view.A()
                view.a((event.source as PlayerSource).config)
            }

            6 -> {
                val transition = value as PlaylistTransition
                PlayerView.o(receiver as PlayerView, transition)
            }
            5 -> {
                val event = value as Load
                val view = receiver as PlayerView
                view.A()
                view.a((event.source as PlayerSource).config)
            }
            7 -> {
                val surface = value as SurfaceView
                val view = receiver as PlayerView
                // Work is done only on Android API level 34; on other levels, or when k is null,
                // the surface is ignored.
                if (Build.VERSION.SDK_INT == 34) {
                    val helper = view.k
                    if (helper != null) {
                        view.d.post(DispatchTask2(surface, PlayerViewTask(view, 0), helper, 9))
                    }
                }
            }
            18 -> {
                val e = value as CueEnter
                SubtitleView.a(receiver as SubtitleView, e)
            }

            13 -> {
                val view = receiver as SubtitleView
                view.b()
            }

            16 -> {
                val view = receiver as SubtitleView
                view.a.setVisibility(View.VISIBLE)
            }

            19 -> {
                val e = value as CueExit
                receiver as SubtitleView
                receiver.c.remove(e.cue)
                // Drops the exiting cue from c and hands a fresh list of every remaining cue to a,
                // so the displayed cues match c after each exit.
                receiver.a.setCues(receiver.c.values.toMutableList())
            }

            22 -> {
                val view = receiver as SubtitleView
                // 8 is View.GONE: 15 and 22 hide the view without keeping its space, while 16 and
                // 23 show it again with View.VISIBLE.
                view.a.setVisibility(8)
            }

            11 -> {
                SubtitleView.a(receiver as SubtitleView, value as CueEnter)
            }

            14 -> {
                val view = receiver as SubtitleView
                view.b()
            }

            17 -> {
                val view = receiver as SubtitleView
                view.setPlayer(null)
            }

            12 -> {
                val exit = value as CueExit
                receiver as SubtitleView
                receiver.c.remove(exit.cue)
                receiver.a.setCues(receiver.c.values.toMutableList())
            }

            21 -> {
                val view = receiver as SubtitleView
                view.b()
            }
            15 -> {
                val view = receiver as SubtitleView
                view.a.setVisibility(8)
            }

            24 -> {
                val view = receiver as SubtitleView
                view.setPlayer(null)
            }

            23 -> {
                val view = receiver as SubtitleView
                view.a.setVisibility(View.VISIBLE)
            }

            20 -> {
                val view = receiver as SubtitleView
                view.b()
            }

            25 -> {
                val transition = value as PlaylistTransition
                val toPlayer = (transition.to as PlayerSource).config

                // A missing renderer only skips the config update; the listener is still told
                // whether the new source is a VR stream.
                val a2 = (receiver as VrPlayerBinding).rendererHolder.currentRenderer() as VideoRenderer?

                a2?.let { it.sourceConfig = toPlayer }

                val intent = toPlayer.vrSettings.isVrStream
                (receiver as VrPlayerBinding).listener.onVrStreamChanged(intent)
            }

            26 -> {
                val transition = value as PlaylistTransition
                val toPlayer = (transition.to as PlayerSource).config

                val a2 = (receiver as VrPlayerBinding).rendererHolder.currentRenderer() as VideoRenderer?

                a2?.let { it.sourceConfig = toPlayer }

                val intent = toPlayer.vrSettings.isVrStream
                (receiver as VrPlayerBinding).listener.onVrStreamChanged(intent)
            }
            else -> {
                // Every index not handled above, such as 29 or any negative value, lands here, and
                // the value must then be ErrorData.
                val data = value as ErrorData
                AdBreakController2.onPlaybackError(receiver as AdBreakController2, data)
            }
        }
    }
}
