package app.playback;

import app.player.session.TrackDefaults;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.collections.EmptySet;
import media.ads.factory.PlaybackMetadata;
import media.config.PlayerConfig;
import player.buffer.BufferedRange;
import source.config.LoadingState;
import source.config.SourceConfig;
import sources.DefaultSource;

/**
 * Per-source playback state. Each value is its own flow, so observers can subscribe to single
 * fields.
 */
public final class PlaybackState extends PlayerStateBase {
    public final StateHolder loadingState;
    public final StateHolder sessionId;
    public final StateHolder range;
    public final StateHolder reloadDate;
    public final StateHolder adBreakMetadata;
    public final StateHolder adBreaks;
    public final StateHolder adBreakUsage;
    public final StateHolder playedAdBreaks;
    public final StateHolder cuePoints;
    public final StateHolder trackMetadata;
    public final StateHolder tracks;
    public final StateHolder timeStart;
    public final StateHolder sourceState;
    public final StateHolder customData;
    public final StateHolder endState;
    public final StateHolder originState;
    public final StateHolder movedBufferState;
    public final StateHolder adDuration;
    public final StateHolder adEnd;
    public final StateHolder bufferedRange;
    public final StateHolder targetBufferedRange;
    public final StateHolder trackSelection;
    public final StateHolder metadata;
    public final StateHolder pauseOnPlay;
    public final StateHolder adBreakTotal;

    /**
     * Only metadata reads the configs, from the player's live config and the source's metadata
     * config, so both arguments must be non-null.
     */
    public PlaybackState(String name, SourceConfig sourceConfig, PlayerConfig playerConfig) {
        super(name);
        // Empty collections are Kotlin singletons, so every instance starts from the same shared
        // empty values.
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        EmptyList emptyList = EmptyList.INSTANCE;
        this.loadingState = new StateHolder(LoadingState.Unloaded);
        this.metadata = new StateHolder(new PlaybackMetadata(playerConfig.liveConfig, sourceConfig.metadataConfig));
        // Null marks a value not known yet, and readers must handle null until it is first set.
        this.sessionId = new StateHolder(null);
        this.range = new StateHolder(null);
        this.reloadDate = new StateHolder(null);
        this.adBreakMetadata = new StateHolder(emptyMap);
        this.adBreaks = new StateHolder(emptyList);
        this.adBreakUsage = new StateHolder(emptyMap);
        this.playedAdBreaks = new StateHolder(EmptySet.INSTANCE);
        this.cuePoints = new StateHolder(emptyList);
        this.trackMetadata = new StateHolder(emptyMap);
        this.tracks = new StateHolder(emptyList);
        this.timeStart = new StateHolder(null);
        this.sourceState = new StateHolder(DefaultSource.DEFAULT);
        this.customData = new StateHolder(emptyMap);
        this.endState = new StateHolder(null);
        this.originState = new StateHolder(null);
        this.movedBufferState = new StateHolder(null);
        this.adDuration = new StateHolder(null);
        this.adEnd = new StateHolder(null);
        // Two separate BufferedRange objects keep the buffered and target ranges from sharing an
        // instance.
        this.bufferedRange = new StateHolder(new BufferedRange(null, null));
        this.targetBufferedRange = new StateHolder(new BufferedRange(null, null));
        this.trackSelection = new StateHolder(TrackDefaults.AUTO);
        this.pauseOnPlay = new StateHolder(null);
        this.adBreakTotal = new StateHolder(null);
    }
}
