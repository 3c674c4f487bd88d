/*
 * Groups a source config, a repository holder and a deficiency service into one immutable holder.
 * Each is checked for null through getClass, and eventSink, config and timeline hold them in that
 * order.
 */
package app.player.session;

import source.config.SourceConfig;

import app.selection.RepositoryHolder;

import network.error.DeficiencyService;

public final class TrackDependencies {
    public final SourceConfig eventSink;
    public final RepositoryHolder config;
    public final DeficiencyService timeline;

    public TrackDependencies(SourceConfig sourceConfig, RepositoryHolder repositoryHolder, DeficiencyService deficiencyService) {
        sourceConfig.getClass();
        repositoryHolder.getClass();
        deficiencyService.getClass();
        this.eventSink = sourceConfig;
        this.config = repositoryHolder;
        this.timeline = deficiencyService;
    }
}
