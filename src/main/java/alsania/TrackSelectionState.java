/*
 * Reads one tweak flag from the player config at construction. The audio and text coordinator
 * slots start null and are public for callers to set.
 */
package alsania;

import media.config.PlayerConfig;

public final class TrackSelectionState {
    public PlaybackSessionCodecCoordinator audioTracks;
    public final Boolean isLiveEnabled;
    public PlaybackSessionCodecCoordinator textTracks;

    public TrackSelectionState(PlayerConfig config) {
        this.isLiveEnabled = config.getTweaksConfig().getEnableMainContentDecodingDuringAds();
    }
}
