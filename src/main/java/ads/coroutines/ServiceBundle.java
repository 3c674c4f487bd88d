/*
 * Groups four collaborators, a ComponentRegistry, a SourceConfig, a RepositoryHolder and a
 * DeficiencyService, into one holder with final fields; the constructor rejects null for each of
 * them through getClass() before storing it.
 */
package ads.coroutines;

import app.selection.RepositoryHolder;

import source.config.SourceConfig;

import network.error.DeficiencyService;

public final class ServiceBundle {
    public final ComponentRegistry store;
    public final SourceConfig config;
    public final RepositoryHolder scheduler;
    public final DeficiencyService logger;

    /**
     * Parameter order differs from field order: the registry comes last here but is stored in
     * store.
     */
    public ServiceBundle(SourceConfig connectivityState, RepositoryHolder scheduler, DeficiencyService loggerManager, ComponentRegistry playbackCombinerManager) {
        connectivityState.getClass();
        scheduler.getClass();
        loggerManager.getClass();
        playbackCombinerManager.getClass();
        this.config = connectivityState;
        this.scheduler = scheduler;
        this.logger = loggerManager;
        this.store = playbackCombinerManager;
    }
}
