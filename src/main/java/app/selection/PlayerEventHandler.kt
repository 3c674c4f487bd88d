/*
 * Turns player events into analytics tasks, engine state changes and listener callbacks, choosing
 * its behaviour from `kind`. When `kind` is 0 the context is a `BaseTrackSource`, and every event
 * makes it re-check the segment at the current position and swap in that segment's track group if
 * it changed. Any other `kind` treats the context as a `BitmovinEngine` and makes two passes over
 * each event. The first pass runs only when the engine has both a session and an analytics
 * listener, and hands tasks to `tracker.U`. The second pass always runs and updates playback
 * state, ad-break bookkeeping and track lists, then tells `engine.listener`. The two passes share
 * flags on the analytics listener and on the engine, such as `isFirstPlay` and
 * `wasPlayingBeforeSeek`, so the order of events matters.
 */
package app.selection

import L8.T_2
import S6.H0_2
import S6.H_2
import S6.J0_2
import S6.N0_2
import S6.Q0
import S6.U_2
import S6.Y0_2
import S6.a
import S6.a1_2
import S6.b0_2
import S6.c0_2
import S6.c_2
import S6.d1_2
import S6.e0_2
import S6.e_2
import S6.f0_2
import S6.f1_2
import S6.f_2
import S6.h0_2
import S6.h_2
import S6.i0_2
import S6.i_2
import S6.l0_2
import S6.l_2
import S6.m0_2
import S6.n0_2
import S6.o0
import S6.o_2
import S6.p0_2
import S6.q
import S6.r0_2
import S6.w0_2
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.TrackChangeTask
import app.common.ErrorReportTask
import app.player3.BitmovinEngine
import app.log.Logger
import app.model.AdEventType
import app.playback.PlaybackState
import app.tracking.PlaybackEventTask
import app.tracking.ReportTask
import app.tracking.SessionDataTask
import app.tracking.SessionEventTask
import app.ui.PlayerControl
import app.ui.PlayerViewModel
import app.util.equalsNullSafe
import com.bitmovin.player.api.advertising.LinearAd
import kotlinx.coroutines.launch

/**
 * `kind` only picks how `context` is cast: 0 means a track source and every other value means the
 * engine, so a context of the wrong type fails with a ClassCastException at the cast.
 */
class PlayerEventHandler(
    val kind: Int,
    val context: Any,
) : c_2 {

    /**
     * The single entry point for every event; nothing is returned, and all effects are field
     * writes on the context and calls on its collaborators.
     */
    override fun a(event: a) {
        when (kind) {
            0 -> {
                val trackSource = context as BaseTrackSource
                // The position is read through `player.runBlocking` before any segment lookup, so
                // the segment always matches the player's position at the time of the event.
                val position = trackSource.player.runBlocking { this.getPosition() }
                // Nothing happens if no segment covers the position or the source is already
                // released; `getSegment` is called again below, so a segment lookup could give a
                // different answer between the two calls.
                if (trackSource.getSegment(position) != null && !trackSource.released) {
                    val newTrackGroup = trackSource.getSegment(position)?.trackGroup
                    // `equalsNullSafe` makes repeated events within the same segment a no-op, so
                    // `updateFormats` runs only when the group really changes, including a change
                    // to or from null.
                    if (!equalsNullSafe(trackSource.currentTrackGroup, newTrackGroup)) {
                        trackSource.currentTrackGroup = newTrackGroup
                        trackSource.updateFormats(newTrackGroup)
                    }
                }
            }

            else -> {
                val engine = context as BitmovinEngine
                val session = engine.session
                if (session != null) {
                    val analytics = engine.analyticsListener
                    if (analytics != null) {
                        // This single-entry map carrying `engine.rebond` goes with most of the
                        // analytics tasks below; the `b0_2` branch passes null instead.
                        val map = mapOf("av_rebond" to engine.rebond)
                        val player = engine.player
                        // The player time is scaled by 1000 and truncated, e.g. 12.3456 becomes
                        // 12345; with no player the position is 0.
                        val position = ((player?.currentTime ?: 0.0) * 1000).toLong()
                        // The hard cast fails with an exception if the listener holds a tracker of
                        // any other type.
                        val tracker = analytics.tracker as AnalyticsTracker

                        if (event is e0_2) {
                            Log.i("BitmovinAnalytics", "Player Ready event received")
                            val data = mapOf(
                                "av_player_position" to ((player?.currentTime ?: 0.0) * 1000).toInt(),
                                "av_auto_mode" to true,
                                "av_rebond" to map["av_rebond"],
                                "av_player_version" to "3.153.0".substringBefore("+"),
                            )
                            // The `e0_2` payload stores the position as an Int rather than the
                            // Long used elsewhere, and `substringBefore("+")` leaves a string with
                            // no '+' unchanged.
                            tracker.U(SessionEventTask(0, session, data))
                        } else if (event is c0_2) {
                            // Only the first `c0_2` after the flag is set sends code 1 and clears
                            // the flag; every later one sends code 0.
                            if (analytics.isFirstPlay) {
                                analytics.isFirstPlay = false
                                tracker.U(PlaybackEventTask(1, position, session, map))
                                Log.i("BitmovinAnalytics", "Player Playing event received - first playing")
                            } else {
                                tracker.U(PlaybackEventTask(0, position, session, map))
                                Log.i("BitmovinAnalytics", "Player Playing event received - resumed")
                            }
                        } else if (event is U_2) {
                            // A `U_2` is reported only once `isFirstPlay` has been cleared, so a
                            // pause before the first play sends nothing.
                            if (!analytics.isFirstPlay) {
                                tracker.U(PlaybackEventTask(2, position, session, map))
                                Log.i("BitmovinAnalytics", "Player Paused event received")
                            }
                        } else if (event is m0_2) {
                            tracker.U(SessionDataTask(session, map, 0))
                            Log.i("BitmovinAnalytics", "Player StallStarted event received")
                        } else if (event is b0_2) {
                            tracker.U(PlaybackEventTask(3, position, session, null))
                            Log.i("BitmovinAnalytics", "Player PlaybackFinished event received")
                        } else if (event is q) {
                            Log.i("BitmovinAnalytics", "Player AdBreakStarted event received list ads : $event,")
                            // Only "pre" sets the flag; "pre", "mid" and "post" map to named
                            // types, and any other value of `event.g` passes through as it is,
                            // null included.
                            val isPreroll = event.g == "pre"
                            // Campaign and advertiser come from a safe cast of the ad data to
                            // `H6.c_2`, so both are null when the data has any other type or is
                            // missing.
                            val c = mapOf<String, Any?>(
                                "av_diffusion_publicite" to isPreroll,
                                "av_ad_type" to when (event.g) {
                                    "pre" -> "preroll"
                                    "mid" -> "midroll"
                                    "post" -> "postroll"
                                    else -> event.g
                                },
                                "av_ad_campaign" to (event.i?.data as? H6.c_2)?.o(),
                                "av_ad_advertiser" to (event.i?.data as? H6.c_2)?.j()?.a,
                                "av_ad_url_complete" to (analytics.adUrlComplete as String?),
                                "av_ad_url" to session.adTag?.url,
                            )
                            tracker.U(SessionEventTask(1, session, c))
                        } else if (event is e_2) {
                            Log.i("BitmovinAnalytics", "Player AdBreakFinished event received $event")
                            tracker.U(SessionDataTask(session, map, 1))
                        } else if (event is H0_2) {
                            val language = event.c?.g
                            tracker.U(TrackChangeTask(session, language, 0))
                        } else if (event is Y0_2) {
                            val language = event.c?.g
                            tracker.U(TrackChangeTask(session, language, 1))
                        } else if (!(event is o0) && !(event is p0_2) && !(event is h0_2) && !(event is i0_2)) {
                            if (event is n0_2) {
                                val duration = player?.duration ?: 0.0
                                val currentTime = player?.currentTime ?: 0.0
                                // A positive duration avoids dividing by zero, and nothing is
                                // tracked with no player or while `player.e()` is true.
                                if (duration > 0 && player != null && !player.e()) {
                                    // Progress is a percentage, e.g. 30 of 120 gives 25, which
                                    // passes the 10 threshold but not the 90 one.
                                    val progress = currentTime / duration * 100
                                    // Each threshold fires at most once while its flag stays set;
                                    // one event at 95% with neither flag set sends the 10% task
                                    // and then the 90% task.
                                    if (progress >= 10 && !analytics.tenPercentReached) {
                                        analytics.tenPercentReached = true
                                        Log.i("BitmovinAnalytics", "Tracking 10% reached")
                                        val targets = mapOf(
                                            "analytics_targets" to listOf("rumo")
                                        )
                                        tracker.U(PlaybackEventTask(1, position, session, targets))
                                    }
                                    if (progress >= 90 && !analytics.ninetyPercentReached) {
                                        analytics.ninetyPercentReached = true
                                        Log.i("BitmovinAnalytics", "Tracking 90% reached")
                                        val targets = mapOf(
                                            "analytics_targets" to listOf("rumo")
                                        )
                                        tracker.U(PlaybackEventTask(3, position, session, targets))
                                    }
                                }
                            } else if (event is H_2) {
                                val errorMessage = event.c
                                Log.i("BitmovinAnalytics", "Player Error event received: $errorMessage")
                                // A null message becomes "Unknown error", and the fixed 15 is
                                // passed on as it stands.
                                tracker.U(
                                    ErrorReportTask(
                                        session,
                                        errorMessage ?: "Unknown error",
                                        map,
                                        15,
                                    )
                                )
                            } else if (event is N0_2) {
                                val errorMessage = event.c
                                Log.i("BitmovinAnalytics", "Source Error event received: $errorMessage")
                                // The source-error report carries only the session and the
                                // message, with its own fallback text and without the rebond map.
                                tracker.U(
                                    ReportTask(
                                        session,
                                        errorMessage ?: "Unknown source error",
                                    )
                                )
                            } else if (event is r0_2) {
                                // The bitrate falls back to 0 when the event data or its field is
                                // null, so a report is always sent.
                                val bitrate = event.c?.c ?: 0L
                                tracker.U(ReportTask(bitrate, session))
                            }
                        }
                    }
                }

                // The state pass runs even when the analytics pass was skipped, so one event can
                // do both, e.g. a `c0_2` sends a playback task and also sets PLAYING.
                if (event is H_2) {
                    Log.e("BitmovinEngine", "on Error: $event", null)
                    // The exception wraps `event.c`, which can be null, giving an exception with
                    // no message; with no listener the error is only logged.
                    engine.listener?.onError(Exception(event.c))
                } else if (event is N0_2) {
                    Log.e("BitmovinEngine", "on Error: $event", null)
                    engine.listener?.onError(Exception(event.c))
                } else if (event is e0_2) {
                    Logger.debug("BitmovinEngine", "on Ready: $event")
                } else if (event is f0_2) {
                    Logger.debug("BitmovinEngine", "on RenderFirstFrame: $event")
                    val uiHandler = engine.listener
                    if (uiHandler != null) {
                        // The listener's owner must be a `PlayerViewModel`, or the cast throws.
                        val viewModel = uiHandler.owner as PlayerViewModel
                        viewModel.onFirstFrameRendered()
                        // The control is set to SUBTITLE in subtitle mode and to PLAY otherwise.
                        val c = if (viewModel.isSubtitleMode()) PlayerControl.SUBTITLE else PlayerControl.PLAY
                        viewModel.controlState.value = c
                        if (!viewModel.skipFirstFrameJob) {
                            // `runFirstFrameJob` runs inside a coroutine launched in the view
                            // model's scope unless `skipFirstFrameJob` is set, and
                            // `firstFrameRendered` is set right after the launch, without waiting
                            // for the job.
                            viewModel.viewModelScope.launch { viewModel.runFirstFrameJob() }
                        }
                        viewModel.firstFrameRendered = true
                    }
                } else if (event is w0_2) {
                    Log.w("BitmovinEngine", "on Warning: $event", null)
                } else if (event is c0_2) {
                    Logger.debug("BitmovinEngine", "on Playing: $event")
                    engine.setPlaybackState(PlaybackState.PLAYING)
                } else if (event is U_2) {
                    Logger.debug("BitmovinEngine", "on Paused: $event")
                    engine.setPlaybackState(PlaybackState.PAUSED)
                } else if (event is m0_2) {
                    Logger.debug("BitmovinEngine", "on StallStarted: $event")
                    engine.setPlaybackState(PlaybackState.BUFFERING)
                } else if (event is l0_2) {
                    Logger.debug("BitmovinEngine", "on StallEnded: $event")
                    engine.setPlaybackState(PlaybackState.PLAYING)
                } else if (event is b0_2) {
                    Logger.debug("BitmovinEngine", "on PlaybackFinished: $event")
                    engine.setPlaybackState(PlaybackState.FINISHED)
                } else if (event is h0_2) {
                    Logger.debug("BitmovinEngine", "on Seek: $event")
                    // This records whether playback was running when the seek began, using `m()`
                    // compared with true so that a null player counts as not playing; the seeked
                    // branches below read it.
                    engine.wasPlayingBeforeSeek = engine.player?.m() == true
                    engine.setPlaybackState(PlaybackState.PAUSED)
                } else if (event is o0) {
                    Logger.debug("BitmovinEngine", "on TimeShift: $event")
                    engine.wasPlayingBeforeSeek = engine.player?.m() == true
                    engine.setPlaybackState(PlaybackState.PAUSED)
                } else if (event is i0_2) {
                    Logger.debug("BitmovinEngine", "on Seeked: $event wasPlayingBeforeSeek = ${engine.wasPlayingBeforeSeek}")
                    // Playback resumes only if it was running before the seek; otherwise the state
                    // stays PAUSED from the seek branch.
                    if (engine.wasPlayingBeforeSeek) {
                        engine.player?.play()
                        engine.setPlaybackState(PlaybackState.PLAYING)
                    }
                } else if (event is p0_2) {
                    Logger.debug("BitmovinEngine", "on Seeked: $event")
                    if (engine.wasPlayingBeforeSeek) {
                        engine.player?.play()
                        engine.setPlaybackState(PlaybackState.PLAYING)
                    }
                } else if (event is f_2) {
                    Logger.debug("BitmovinEngine", "on AdBreakStarted: $event")
                    Logger.debug("BitmovinEngine", "on AdBreakStarted: ads size : " + event.b?.l())

                    // The flag stays set until an `e_2` event arrives; an `h_2` event resets the
                    // total but does not clear this flag.
                    engine.isAdBreakActive = true

                    // Accumulate the total duration of the break's linear ads
                    event.b?.l()?.filterIsInstance<LinearAd>()?.forEach { ad -> engine.totalAdDuration += ad.duration }

                    // The total is added to, not replaced, so it adds up across breaks until it is
                    // reset, e.g. linear ads of 15 and 30 give 45.
                    Logger.debug("BitmovinEngine", "on AdBreakStarted: totalDuration = ${engine.totalAdDuration}")

                    engine.listener?.onAdEvent(AdEventType.AD_BREAK_STARTED)
                } else if (event is e_2) {
                    Logger.debug("BitmovinEngine", "on AdBreakFinished: $event")
                    // The total is cleared before the flag and before the callback, so the
                    // listener already sees a reset total.
                    engine.totalAdDuration = 0.0
                    engine.isAdBreakActive = false
                    engine.listener?.onAdEvent(AdEventType.AD_BREAK_FINISHED)
                } else if (event is q) {
                    Logger.debug("BitmovinEngine", "on AdStarted: $event")
                    engine.listener?.onAdEvent(AdEventType.AD_STARTED)
                } else if (event is i_2) {
                    Logger.debug("BitmovinEngine", "on AdFinished: $event")
                    engine.listener?.onAdEvent(AdEventType.AD_FINISHED)
                } else if (event is h_2) {
                    Logger.debug("BitmovinEngine", "on AdError: $event")
                    // The total is cleared on an ad error, but `isAdBreakActive` keeps its value.
                    engine.totalAdDuration = 0.0
                    engine.listener?.onAdEvent(AdEventType.AD_ERROR)
                } else if (event is o_2) {
                    Logger.debug("BitmovinEngine", "on AdScheduled: $event")
                } else if (event is l_2) {
                    Logger.debug("BitmovinEngine", "on AdManifestLoaded: ${event.b}")
                } else if (event is H0_2) {
                    Logger.debug("BitmovinEngine", "on AudioTrackChanged: $event")
                    // Selection is rebuilt by id match, so exactly the tracks whose id equals
                    // `event.c?.d` are selected; with null event data, only tracks with a null id
                    // would stay selected.
                    engine.audioTracks.forEach { track -> track.isSelected = track.id == event.c?.d }

                    engine.listener?.onAudioTracksChanged(engine.audioTracks)
                } else if (event is J0_2) {
                    Logger.debug("BitmovinEngine", "on AudioTracksChanged: $event")
                    // The whole list is replaced with a fresh mapping, which drops any earlier
                    // selection marks, before the listener is told.
                    engine.audioTracks = engine.mapAudioTracks(event.c)
                    engine.listener?.onAudioTracksChanged(engine.audioTracks)
                } else if (event is Y0_2) {
                    Logger.debug("BitmovinEngine", "on SubtitleTrackChanged: $event")
                    // Subtitle selection follows the same id rule as audio, so at most the tracks
                    // matching the event's id end up selected.
                    engine.subtitleTracks.forEach { track -> track.isSelected = track.id == event.c?.d }

                    engine.listener?.onSubtitleTracksChanged(engine.subtitleTracks)
                } else if (event is a1_2) {
                    Logger.debug("BitmovinEngine", "on SubtitleTracksChanged: $event")
                    engine.subtitleTracks = engine.mapSubtitleTracks(event.c)
                    engine.listener?.onSubtitleTracksChanged(engine.subtitleTracks)
                } else if (event is f1_2) {
                    Logger.debug("BitmovinEngine", "on VideoQualityChanged: $event")
                    // Video qualities are matched on `event.c?.a` rather than on a `d` field as
                    // the track branches are.
                    engine.videoQualities.forEach { track -> track.isSelected = track.id == event.c?.a }
                    engine.listener?.onVideoQualitiesChanged(engine.videoQualities)
                } else if (event is d1_2) {
                    Logger.debug("BitmovinEngine", "on VideoQualitiesChanged: $event")
                    // The quality list is rebuilt from the event data, replacing the old list and
                    // its selection flags.
                    engine.videoQualities = engine.mapVideoQualities(event.c)
                    engine.listener?.onVideoQualitiesChanged(engine.videoQualities)
                } else if (event is Q0) {
                    Logger.debug("BitmovinEngine", "on Loaded: $event")
                    // `event.b` must be a `T_2`, or the cast throws; all three lists are rebuilt
                    // before any listener call, and the listener then hears about subtitles, audio
                    // and video qualities in that order.
                    engine.audioTracks = engine.mapAudioTracks((event.b as T_2).A())
                    val source = event.b as T_2
                    engine.subtitleTracks = engine.mapSubtitleTracks(source.C())
                    engine.videoQualities = engine.mapVideoQualities(source.u())
                    engine.listener?.onSubtitleTracksChanged(engine.subtitleTracks)
                    engine.listener?.onAudioTracksChanged(engine.audioTracks)
                    engine.listener?.onVideoQualitiesChanged(engine.videoQualities)
                }
            }
        }
    }
}
