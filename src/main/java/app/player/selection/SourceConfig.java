/*
 * Pairs a ReducerProvider with a SourceResolver; the constructor rejects null for either with a
 * NullPointerException.
 */
package app.player.selection;

import alsania.SourceResolver;

import app.playback.ReducerProvider;

public final class SourceConfig {
    public final ReducerProvider config;
    public final SourceResolver repository;

    public SourceConfig(ReducerProvider iPlaybackService, SourceResolver sourceRepository) {
        iPlaybackService.getClass();
        sourceRepository.getClass();
        this.config = iPlaybackService;
        this.repository = sourceRepository;
    }
}
