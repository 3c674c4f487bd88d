/*
 * Carries the SourceResolver that AbrTrackSelectionFactory queries by source id; null is rejected.
 */
package app.player.selection;

import alsania.SourceResolver;

public final class SourceHolder {
    public final SourceResolver repository;

    public SourceHolder(SourceResolver sourceRepository) {
        sourceRepository.getClass();
        this.repository = sourceRepository;
    }
}
