/*
 * Holds a playback session's observable state as StateHolders, each wrapping a MutableStateFlow
 * seeded at construction and named by the session name passed to PlayerStateBase. Status starts
 * Unloaded, rendition metadata is built from both live configs, source and bandwidth start from
 * shared defaults, and each range holder starts as a BufferedRange with both ends null. Map
 * holders start empty, list holders start as the empty list, played ad breaks start as the empty
 * set, and the remaining holders start null.
 */
package app.playback;

import app.ads.flow.MediaItem;
import app.media.aggregator.CombinedPeriodId;
import app.media.aggregator.PeriodUid;
import app.player.session.TrackDefaults;
import app.track.AudioTrack2;
import audio.AudioQuality;
import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;
import media.ads.factory.PlaybackMetadata;
import media.config.PlayerConfig;
import media.quality.VideoQuality;
import media.subtitles.SubtitleTrack;
import player.buffer.BufferedRange;
import source.config.LoadingState;
import player.selection.AudioSelection;
import source.config.SourceConfig;
import sources.DefaultSource;

public final class PlaybackState extends PlayerStateBase {
    public final StateHolder<LoadingState> playerStatus;
    public final StateHolder viewportState;
    public final StateHolder adState;
    public final StateHolder chapterState;
    public final StateHolder<Map<CombinedPeriodId, List<VideoQuality>>> volumeState;
    public final StateHolder<List> muteState;
    public final StateHolder<Map<CombinedPeriodId, List<SubtitleTrack>>> speedState;
    public final StateHolder playedAdBreaks;
    public final StateHolder<List> bufferState;
    public final StateHolder<Map<CombinedPeriodId, Map<AudioTrack2, List<AudioQuality>>>> trackState;
    public final StateHolder tracks;
    /** The cast receiver's audio tracks; like tracks (its subtitle tracks), no store action sets it yet. */
    public final StateHolder<List<AudioTrack2>> remoteAudioTracks;
    public final StateHolder drmState;
    public final StateHolder sourceState;
    public final StateHolder<Map<CombinedPeriodId, AudioSelection>> audioSelectionState;
    public final StateHolder metadataState;
    public final StateHolder networkState;
    public final StateHolder periodState;
    public final StateHolder<PeriodUid> durationState;
    public final StateHolder sessionState;
    public final StateHolder<BufferedRange> errorDetailState;
    public final StateHolder<BufferedRange> timelineState;
    public final StateHolder bandwidthState;
    public final StateHolder<PlaybackMetadata> renditionState;
    public final StateHolder<MediaItem> contentState;
    public final StateHolder lifecycleState;

    /**
     * Only metadata reads the configs, from the player's live config and the source's live
     * config, so both arguments must be non-null.
     */
    public PlaybackState(String name, SourceConfig sourceConfig, PlayerConfig playerConfig) {
        super(name);
        // One empty map and one empty list are shared as the start value of every map and list
        // holder; both are Kotlin's read-only empties, so updates must replace the value rather
        // than add to it.
        Map emptyMap = MapsKt.emptyMap();
        EmptyList emptyList = EmptyList.INSTANCE;
        this.playerStatus = new StateHolder<>(LoadingState.Unloaded);
        // The player's live config comes through its getter and the source's through its field, so
        // a null for either config throws here, before any later holder is built.
        this.renditionState = new StateHolder<>(new PlaybackMetadata(playerConfig.getLiveConfig(), sourceConfig.liveConfig));
        this.viewportState = new StateHolder(null);
        this.adState = new StateHolder(null);
        this.chapterState = new StateHolder(null);
        this.volumeState = new StateHolder<>(emptyMap);
        this.muteState = new StateHolder<>(emptyList);
        this.speedState = new StateHolder<>(emptyMap);
        // No ad break counts as played until an update replaces this set.
        this.playedAdBreaks = new StateHolder(EmptySet.INSTANCE);
        this.bufferState = new StateHolder<>(emptyList);
        this.trackState = new StateHolder<>(emptyMap);
        this.tracks = new StateHolder(emptyList);
        this.remoteAudioTracks = new StateHolder<>(emptyList);
        this.drmState = new StateHolder(null);
        // Source and bandwidth start from shared constants, not null, so readers of these two
        // holders see a value from the first read.
        this.sourceState = new StateHolder(DefaultSource.DEFAULT);
        this.audioSelectionState = new StateHolder<>(emptyMap);
        this.metadataState = new StateHolder(null);
        this.networkState = new StateHolder(null);
        this.periodState = new StateHolder(null);
        this.durationState = new StateHolder<>(null);
        this.sessionState = new StateHolder(null);
        // Each range holder gets its own BufferedRange instance rather than sharing one.
        this.errorDetailState = new StateHolder<>(new BufferedRange(null, null));
        this.timelineState = new StateHolder<>(new BufferedRange(null, null));
        this.bandwidthState = new StateHolder(TrackDefaults.AUTO);
        this.contentState = new StateHolder<>(null);
        this.lifecycleState = new StateHolder(null);
    }
}
