package app.ads.flow

import android.os.Looper
import app.cast.CastPlayer
import app.cast.MediaStatusSelector
import app.sync.SettingsSyncer
import kotlinx.coroutines.flow.FlowCollector
import media.subtitles.SubtitleTrack
import app.sync.SubtitleDataLoader
import subtitles.CueListener

/**
 * The kind of app/ads/flow/FlowForwarder.kt (an R8-merged set of flow collectors, left out) that
 * built callers use: kind 15, app.sync.SettingsSyncer's collector of the active source's remote
 * subtitle track (the first text's `selection.CastTrackSync`). A selected track is switched on at the
 * cast receiver: the first text's `castcontrol.CastTrackBridge` is the syncer's cast player, its
 * `TrackChangeRequest` the text-track selector (app.cast.MediaStatusSelector) and its
 * `ApplyTrackTask` the call of CastPlayer.updateActiveTracks that it runs.
 */
class FlowForwarder(val kind: Int, val sender: Any?) : FlowCollector<Any?> {
    /**
     * Kind 13 (the first text's `SelectedTrackHolder`/`TrackList` pair): app/sync/FetchItemCoroutine's
     * collector of a source's selected subtitle track, kept as the subtitle data loader's [track].
     */
    constructor(loader: SubtitleDataLoader, listener: CueListener) : this(13, loader)

    override suspend fun emit(value: Any?) {
        when (kind) {
            13 -> (sender as SubtitleDataLoader).track = value as SubtitleTrack?
            15 -> {
                val track = value as SubtitleTrack?
                val sync = sender as SettingsSyncer
                if (track != null) {
                    applyActiveTrack(sync.bridge as CastPlayer, MediaStatusSelector(), track.id)
                }
            }
            else -> throw IllegalStateException("FlowForwarder kind $kind is not built yet")
        }
    }
}

/**
 * Switches track [trackId] on at the cast receiver of [bridge], among the tracks that [request]
 * picks from the receiver's media status (the first text's `ApplyTrackTask`). Requests reaching a
 * released bridge are ignored; the task runs inline on the main thread and is posted to the cast
 * player's handler from other threads.
 */
internal fun applyActiveTrack(bridge: CastPlayer, request: Function1<*, *>, trackId: String) {
    if (bridge.released) return
    val task = Runnable { CastPlayer.updateActiveTracks(bridge, request, trackId) }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        task.run()
    } else {
        bridge.handler.post(task)
    }
}
