package app.di2;

import app.ads.ServiceGraph;
import dispatch.PlayerEventDispatcher;
import source.config.SourceConfig;

public interface SessionComponent2 {
    /**
     * Opens a ServiceGraph for one asset, source configuration and event dispatcher.
     */
    ServiceGraph openSession(String assetId , SourceConfig sourceConfig, PlayerEventDispatcher identifier);
}
