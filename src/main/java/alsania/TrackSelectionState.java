package alsania;

import media.config.PlayerConfig;

public final class TrackSelectionState {
    public PlaybackSessionCodecCoordinator audioTracks;
    /**
     * Copied once from tweaksConfig, so later config changes do not reach this object. audioTracks
     * and textTracks start null.
     */
    public final Boolean isLiveEnabled;
    public PlaybackSessionCodecCoordinator textTracks;

    public TrackSelectionState(PlayerConfig config) {
        this.isLiveEnabled = config.getTweaksConfig().getEnableMainContentDecodingDuringAds();
    }

    /**
     * The two slots that a PlaybackSessionCodecCoordinator fills for its player kind (video or
     * default) while it runs, and clears when it is disposed.
     */
    public PlaybackSessionCodecCoordinator getVideoCoordinator() {
        return this.audioTracks;
    }

    public void setVideoCoordinator(PlaybackSessionCodecCoordinator coordinator) {
        this.audioTracks = coordinator;
    }

    public PlaybackSessionCodecCoordinator getDefaultCoordinator() {
        return this.textTracks;
    }

    public void setDefaultCoordinator(PlaybackSessionCodecCoordinator coordinator) {
        this.textTracks = coordinator;
    }
}
