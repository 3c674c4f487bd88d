/*
 * Reads derived values from a PlaybackState and dispatches play and pause. Five selectors pick the
 * first period key that isSelected accepts against durationState and look that key up in a
 * per-period map. When no key matches, the lookup uses a null key. The dispatch functions read the
 * playing phase before dispatching, so main-thread events fire only on an actual change.
 */
@file:JvmName("PlaybackSelectors")

package app.playback

import app.ads.flow.LiveWindowInformation
import app.ads.flow.VodWindowInformation
import app.playback.events.PlayEvent
import app.playback.events.ResetAction
import app.playback.events.SetSpeedAction
import app.playback2.PlayState
import app.track.AudioTrack2
import media.quality.VideoQuality
import media.subtitles.SubtitleTrack
import buffer.MinLeadPeriods
import dispatch.MainHandlerDispatcher
import player.selection.AudioSelection
import playstate.isPlaying
import timeline.isSelected

/**
 * Live windows report infinite duration, while a VOD duration is divided by 1000, so 90500 becomes
 * 90.5.
 */
fun getDurationSeconds(state: PlaybackState): Double? {
	return when (val contentState = state.contentState.state.value) {
		is LiveWindowInformation -> Double.POSITIVE_INFINITY
		is VodWindowInformation -> contentState.duration / 1000.0
		null -> null
	}
}

fun getSelectedKeys(state: PlaybackState): List<AudioTrack2>? {
	val trackState = state.trackState
	val periodUid = trackState.state.value.keys.firstOrNull {
		isSelected(it, state.durationState.state.value)
	}
	return trackState.state.value[periodUid]
		?.keys
		?.toList()
}

fun getListForSelected(state: PlaybackState): List<VideoQuality>? {
	val volumeState = state.volumeState
	val periodUid = volumeState.state.value.keys.firstOrNull {
		isSelected(it, state.durationState.state.value)
	}
	return volumeState.state.value[periodUid]
}

fun getMergedTrackList(state: PlaybackState): List<SubtitleTrack> {
	val speedState = state.speedState
	val periodUid = speedState.state.value.keys.firstOrNull {
		isSelected(it, state.durationState.state.value)
	}
	// Joins the muteState list with the selected period's list, then drops every element also
	// found in bufferState. Kotlin's minus removes all occurrences.
	return (state.muteState.state.value as List<SubtitleTrack> + (speedState.state.value[periodUid] ?: emptyList())) -
			state.bufferState.state.value as List<SubtitleTrack>
}

fun getSelectedSourceInfo(state: PlaybackState): AudioSelection? {
	val audioSelectionState = state.audioSelectionState
	val periodUid = audioSelectionState.state.value.keys.firstOrNull {
		isSelected(it, state.durationState.state.value)
	}
	return audioSelectionState.state.value[periodUid]
}

fun dispatchPlay(dispatcher: PlayerDispatcher, mainDispatcher: MainHandlerDispatcher) {
	val rootState = dispatcher.createSession(PlayerSnapshot::class, null)
	// The phase is captured before the dispatch, so PlayEvent is sent only if playback was not
	// already playing.
	val wasPlaying = isPlaying(rootState.phaseState.state.value)
	dispatcher.dispatch(UpdatePlayback(PlayState.Play))
	if (!wasPlaying) {
		mainDispatcher.dispatchEvent(PlayEvent(rootState.progressState.state.value.toDouble()))
	}
}

fun dispatchPause(dispatcher: PlayerDispatcher, mainDispatcher: MainHandlerDispatcher, prevState: Boolean) {
	val rootState = dispatcher.createSession(PlayerSnapshot::class, null)
	val wasPlaying = isPlaying(rootState.phaseState.state.value)
	dispatcher.dispatch(UpdatePlayback(PlayState.Paused))
	// No events are sent when pausing something that was already paused, and the reset request is
	// ignored then too.
	if (wasPlaying) {
		mainDispatcher.dispatchEvent(SetSpeedAction(rootState.progressState.state.value.toDouble()))
		// The flag additionally requests a reset after pausing
		if (prevState) {
			mainDispatcher.dispatchEvent(ResetAction())
		}
	}
}

fun getSelectedTrackList(state: PlaybackState): List<Any?>? {
	val trackState = state.trackState
	val periodUid = trackState.state.value.keys.firstOrNull {
		isSelected(it, state.durationState.state.value)
	}
	val tracks = trackState.state.value[periodUid] ?: return null
	val audioSelection = state.audioSelectionState.state.value[periodUid]
	// Uses the audio selection's track as the key; a missing selection passes a null key.
	return tracks[audioSelection?.track]
}

@JvmField
val DEFAULT_BUFFER = MinLeadPeriods(10)
