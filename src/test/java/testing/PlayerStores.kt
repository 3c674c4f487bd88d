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
