package app.player.selection;

import alsania.SourceRepository;

/**
 * Holds the repository that the factory uses to look up sources by id.
 */
public final class SourceHolder {
    public final SourceRepository repository;

    public SourceHolder(SourceRepository sourceRepository) {
        sourceRepository.getClass();
        this.repository = sourceRepository;
    }
}
