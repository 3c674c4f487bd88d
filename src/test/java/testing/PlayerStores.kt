package testing

import app.playback.ChildStoreWrapper
import app.playback.DEFAULT_BUFFER
import app.playback.PlaybackState
import app.playback.PlayerDispatcher
import app.playback.PlayerReducer
import app.playback.PlayerSnapshot
import app.playback.RootStoreWrapper
import app.playback.SourceStateStoreWrapper
import app.playback.StateHolder
import app.volume.VolumeState
import media.config.PlayerConfig
import source.config.SourceConfig
import source.config.SourceItem

/** The player's root store: its reducer at full volume, unmuted, and an empty snapshot. */
internal fun newPlayerRootStore() = RootStoreWrapper(
    ChildStoreWrapper(DEFAULT_BUFFER.get() as PlayerDispatcher, PlayerReducer(StateHolder(VolumeState(100, false)))),
    PlayerSnapshot(StateHolder(false), StateHolder(null), StateHolder(false), StateHolder(null)),
)

/** The store of one HLS source, id "a", in [root]. */
internal fun newHlsSourceStore(root: RootStoreWrapper): SourceStateStoreWrapper {
    val config = SourceConfig("https://example.test/a.m3u8", SourceItem.Hls, null, null, null, false, null, null, null, null, null, null, null, null, null, 0xfff8)
    return SourceStateStoreWrapper(root, PlaybackState("a", config, PlayerConfig()))
}

/** A source of the stub CDN's HLS stream at [base], as the player's callers hand it in (its id the URL unless given). */
internal fun newStubHlsSource(base: String, id: String? = null): alsania.PlayerSource {
    val url = "$base/media/hls/master.m3u8"
    val config = SourceConfig(
        url, SourceItem.Hls, null, null, null, false, null, null, null, null, null, null, null, null, null,
        0x1000 or 0x800 or 0x400 or 0x200 or 0x100 or 0x80 or 0x40 or 0x20 or 0x10 or 0x8 or 0x2000 or 0x4000,
    )
    return alsania.PlayerSource(id ?: url, config, dispatch.PlayerEventDispatcher(android.os.Handler(android.os.Looper.getMainLooper())))
}
