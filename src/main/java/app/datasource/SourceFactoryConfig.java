/*
 * Carries the settings MediaSourceFactory reads when it chooses a stream factory. The player
 * environment supplies tweaks for DASH and HLS, and the state store supplies the Smooth target
 * latency. The composite loader factory is set on all three adaptive builders.
 */
package app.datasource;

import alsania.PlayerEnvironment;

import app.dash.UtcTimingHolder;

import dispatch.PlayerEventDispatcher;

import app.media.aggregator.TimelineFactory;

import app.playback.SourceStateStoreWrapper;

import androidx.media3.exoplayer.dash.BaseUrlExclusionList;

public final class SourceFactoryConfig {
   /**
    * Despite the field name, this is a PlayerEnvironment; its settings supply the tweaks.
    */
   public final PlayerEnvironment playerConfig;
   public final SourceStateStoreWrapper playerStore;
   public final UtcTimingHolder sourceBundle;
   public final TimelineFactory compositeLoaderFactory;
   public final BaseUrlExclusionList subtitleSettings;
   public final PlayerEventDispatcher subtitleCallback;

   public SourceFactoryConfig(PlayerEnvironment playerConfig, SourceStateStoreWrapper playerStore, UtcTimingHolder sourceBundle, TimelineFactory compositeLoaderFactory, BaseUrlExclusionList subtitleSettings, PlayerEventDispatcher subtitleCallback) {
      this.playerConfig = playerConfig;
      this.playerStore = playerStore;
      this.sourceBundle = sourceBundle;
      this.compositeLoaderFactory = compositeLoaderFactory;
      this.subtitleSettings = subtitleSettings;
      this.subtitleCallback = subtitleCallback;
   }
}
