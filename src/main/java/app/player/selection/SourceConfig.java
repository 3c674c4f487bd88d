package app.player.selection;

import alsania.SourceResolver;

import app.playback.PlayerStore;

/**
 * Pairs a playback service with a source repository. Both must be non-null, and this is checked at
 * construction.
 */
public final class SourceConfig {
    public final PlayerStore config;
    public final SourceResolver repository;

    public SourceConfig(PlayerStore iPlaybackService, SourceResolver sourceRepository) {
        iPlaybackService.getClass();
        sourceRepository.getClass();
        this.config = iPlaybackService;
        this.repository = sourceRepository;
    }
}
