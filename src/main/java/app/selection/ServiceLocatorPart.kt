package app.selection

import app.datasource.NoOpSourceHook
import app.media2.CastContextHelper
import app.playback.StateStore
import app.player5.ItemSetRecorder
import app.vr.NullPlayer
import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultAllocator
import dagger.internal.Provider
import player.media.ThumbnailTrackHolder
import time.ntp.NtpSession

/**
 * The kinds of ServiceLocator.java whose classes build; that file stays excluded until the rest
 * of them do. Provider that builds a new object on every get(), chosen by kind. Nothing is cached.
 */
class ServiceLocator(@JvmField val kind: Int) : Provider<Any?> {

    override fun get(): Any? =
        when (kind) {
            0 -> IdRegistry()
            // The viewing window controller where there is no VR renderer: every setter does nothing.
            1 -> NullPlayer()
            2 -> NtpSession()
            6 -> NoOpSourceHook()
            8 -> ThumbnailTrackHolder()
            10 -> StateStore()
            // Kind 11 always yields null, so whoever depends on it must accept null.
            11 -> null
            // The player's load control (the player graph's TimelineUtils.cache): the recorder gets
            // media3's default allocator and starts with the empty item set, enabled.
            25 -> ItemSetRecorder(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE), true).apply {
                items = emptySet<Any>()
                enabled = true
            }
            4 -> ads.coroutines.ComponentRegistry()
            // A source's three metadata segment buffers (DASH events, SCTE markers, date ranges).
            12, 13, 14 -> app.media2.SegmentBuffer()
            26 -> app.media2.QueryParser()
            21 -> ads.manager.SessionMap()
            28 -> CastContextHelper()
            27 -> app.media2.PlaybackQueue()
            else -> throw IllegalStateException("ServiceLocator kind $kind is not built yet")
        }
}
