/*
 * Holds one player environment reference, fixed at construction.
 */
package app.selection;

import alsania.PlayerEnvironment;

public final class RepositoryHolder {
    public final PlayerEnvironment repository;

    public RepositoryHolder(PlayerEnvironment repository) {
        this.repository = repository;
    }
}
