package app.di2;

import dispatch.PlayerEventDispatcher;
import source.config.SourceConfig;

public interface SessionComponent2 {
    /**
     * Opens the SourceComponent for one asset, source configuration and event dispatcher.
     */
    SourceComponent openSession(String assetId , SourceConfig sourceConfig, PlayerEventDispatcher identifier);
}
