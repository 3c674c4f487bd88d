package app.drm3

import androidx.media3.common.DrmInitData
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.hls.HlsManifest
import app.ads.flow.MediaItem
import app.core.WindowManifest
import app.drm2.DrmData
import app.drm2.DrmDataType
import app.playback.SourceStateStoreWrapper
import app.playback.events.DrmDataParsed
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.createLogger
import session.CoroutineContextHolder

/**
 * The source's DRM service (SourceBundle.drmService, built by ModuleFactory kind 11 from the source
 * id, the scope holder, the source store and the source's event dispatcher). Each window
 * information of the source reads the DRM init data of the manifest it carries (the DASH
 * manifest's representations, the HLS multivariant playlist's session keys and the media
 * playlist's keys) and announces each PSSH box once as DrmDataParsed, the source event that
 * nothing else sends.
 */
class DrmLicenseRequester(
    val sourceId: String,
    contextHolder: CoroutineContextHolder,
    private val store: SourceStateStoreWrapper,
    val eventDispatcher: PlayerEventDispatcher,
) : DrmService {
    private val scope = contextHolder.createLogger("DrmLicenseRequester")

    /** The manifest read last, so the same manifest is not read twice. */
    var lastManifest: Any? = null

    /** The DRM data already announced. */
    val seenData = mutableSetOf<DrmData>()

    init {
        scope.launch {
            store.sourceState.contentState.state.collect { mediaItem ->
                if (mediaItem != null) emitDrmData(mediaItem)
            }
        }
    }

    fun emitDrmData(mediaItem: MediaItem) {
        val manifest = (mediaItem.source as? WindowManifest)?.manifest ?: return
        if (manifest === lastManifest) return
        lastManifest = manifest
        drmInitData(manifest)
            .flatMap { init -> (0 until init.schemeDataCount).mapNotNull { init.get(it).data } }
            .map { DrmData(it, DrmDataType.PsshBox) }
            // add() is false for one already announced, also within this manifest.
            .filter { seenData.add(it) }
            .forEach { eventDispatcher.dispatchEvent(DrmDataParsed(it)) }
    }

    private fun drmInitData(manifest: Any): List<DrmInitData> = when (manifest) {
        is DashManifest -> (0 until manifest.periodCount).flatMap { index ->
            manifest.getPeriod(index).adaptationSets.flatMap { set -> set.representations.mapNotNull { it.format.drmInitData } }
        }
        is HlsManifest -> manifest.multivariantPlaylist.sessionKeyDrmInitData +
            listOfNotNull(manifest.mediaPlaylist.protectionSchemes) +
            manifest.mediaPlaylist.segments.mapNotNull { it.drmInitData }
        else -> emptyList()
    }

    override fun dispose() {
        scope.cancel()
    }
}
