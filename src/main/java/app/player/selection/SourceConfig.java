package app.player.selection;

import alsania.SourceRepository;

import app.playback.IPlaybackService;

/**
 * Pairs a playback service with a source repository. Both must be non-null, and this is checked at
 * construction.
 */
public final class SourceConfig {
    public final IPlaybackService config;
    public final SourceRepository repository;

    public SourceConfig(IPlaybackService iPlaybackService, SourceRepository sourceRepository) {
        iPlaybackService.getClass();
        sourceRepository.getClass();
        this.config = iPlaybackService;
        this.repository = sourceRepository;
    }
}
