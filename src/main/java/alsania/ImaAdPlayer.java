/*
 * Implements AdPlayer by sending each query and command either to the running ad or to content
 * playback. isAd is the switch: it is true only while adsManager exists, has components and their
 * GalveZo reports playing, and the time, state, pause, play and seek methods check it first. When
 * it is false, answers come from the PlayerStore snapshot, the ContentPlayer or the Timeline. With
 * a null adsManager, scheduling and skipping only dispatch a FeatureContextuallyUnsupported
 * warning on eventBus, and every other method answers from content. The constructor also applies
 * the seek mode and language normalization from the environment's PlayerConfig.
 */
package alsania;

import app.player.selection.AdaptiveTrackSelector;

import app.sync.SubtitleDefaults;

import ads.model2.InternalAdItem;

import ads.model.AdItem;

import audio.AudioQuality;

import app.player.session.FrameRenderListener;
import app.player.session.TrackDefaults;

import media.config.PlayerConfig;

import app.player5.PlaybackController;

import ads.mapping.AdsConfigMappingKt;

import app.selection.EventDispatcher;

import ads.player.AdComponents;
import ads.player.GalveZo;
import ads.player.AdController;
import ads.player.AdsController;
import ads.player.VolumeChangeHandler;

import kotlinx.coroutines.Job;

import dispatch.MainHandlerDispatcher;

import playstate.PlayStatesKt;

import player.AdPlayer;

import app.playback.events.AdDiscardedEvent;

import media.quality.VideoQuality;

import app.selection.BaseTrackSource;

import ads.signal.RetryHandler;

import media.ads.factory.NoOpReporter;

import app.playback2.PlayState;

import app.playback.PlaybackSelectors;
import app.playback.PlayerStore;

import errorhandling.PlaybackErrorHandler;

import app.ads.flow.TargetLatencyController;
import app.ads.flow.SyncController;
import app.ads.flow.TimeSource;
import app.ads.flow.Timeline;

import util.Util;

import vr.ViewingWindowController;

import app.vr.VrPlayerBinding;

import app.warnings.WarningCode;

public final class ImaAdPlayer implements AdPlayer {
   public final PlayerStore adsContext;
   public final MainHandlerDispatcher eventBus;
   public final Timeline timeShiftProvider;
   public final TimeSource playbackControl;
   public final SyncController adScheduler;
   public final ContentPlayer contentPlayer;
   public final SubtitleDefaults adsEvents;
   public final TrackDefaults stateFlows;
   public final BaseTrackSource stateCache;
   public final TargetLatencyController timeTracker;
   public final AdsController adsManager;
   public final VolumeChangeHandler adsPlayerState;
   public final FrameRenderListener sessionState;
   public final PlaybackErrorHandler timeline;
   public final RetryHandler adCache;
   public final PlaybackSessionCodecCoordinator playerHost;
   public final VrPlayerBinding eventDispatcher;
   public final AdaptiveTrackSelector ticker;
   public final ViewingWindowController clock;
   public final PlaybackController scheduler;

   public ImaAdPlayer(
      PlayerStore adsContext,
      MainHandlerDispatcher eventBus,
      PlayerEnvironment playerEnvironment,
      Timeline timeShiftProvider,
      TimeSource playbackControl,
      SyncController adScheduler,
      ContentPlayer contentPlayer,
      SubtitleDefaults adsEvents,
      TrackDefaults stateFlows,
      BaseTrackSource stateCache,
      TargetLatencyController timeTracker,
      AdsController adsManager,
      VolumeChangeHandler adsPlayerState,
      FrameRenderListener sessionState,
      PlaybackErrorHandler timeline,
      RetryHandler adCache,
      PlaybackSessionCodecCoordinator playerHost,
      NoOpReporter playbackSettings,
      VrPlayerBinding eventDispatcher,
      ViewingWindowController clock,
      AdaptiveTrackSelector ticker,
      PlaybackController scheduler
   ) {
      this.adsContext = adsContext;
      this.eventBus = eventBus;
      this.timeShiftProvider = timeShiftProvider;
      this.playbackControl = playbackControl;
      this.adScheduler = adScheduler;
      this.contentPlayer = contentPlayer;
      this.adsEvents = adsEvents;
      this.stateFlows = stateFlows;
      this.stateCache = stateCache;
      this.timeTracker = timeTracker;
      this.adsManager = adsManager;
      this.adsPlayerState = adsPlayerState;
      this.sessionState = sessionState;
      this.timeline = timeline;
      this.adCache = adCache;
      this.playerHost = playerHost;
      this.eventDispatcher = eventDispatcher;
      this.ticker = ticker;
      this.scheduler = scheduler;
      new VideoSizeForwarder(this);
      this.clock = clock;
      PlayerConfig config = playerEnvironment.settings;
      // Applies the configured seek mode once, at construction; this class never reads the config
      // again.
      contentPlayer.setConfig(config.getPlaybackConfig().getSeekMode());
      // This is a static field, so the most recently constructed instance sets language
      // normalization for every reader of Util.globalOption.
      Util.globalOption = config.getTweaksConfig().getLanguagePropertyNormalization();
   }

   /**
    * The VR viewing window of the playlist (AdPlayer.viewingWindow): the controller held as clock.
    */
   @Override
   public final ViewingWindowController getViewingWindow() {
      return this.clock;
   }

   @Override
   public final void scheduleAd(AdItem adItem) {
      // Ads reach the controller only through this path: the item is mapped with toAdsConfig,
      // turned into an ads.player.AdItem by the components' item factory, and appended to the
      // AdController's scheduledAds list.
      AdsController adsManager = this.adsManager;
      MainHandlerDispatcher eventBus = this.eventBus;
      if (adsManager == null) {
         AdDiscardedEvent event = new AdDiscardedEvent(WarningCode.FeatureContextuallyUnsupported, "Scheduling an ad is not supported as the interactive media ads SDK dependency is not available.");
         eventBus.dispatchEvent(event);
      } else {
         // A null mapping drops the ad and returns with no further event from this method.
         InternalAdItem internalAdItem = AdsConfigMappingKt.toAdsConfig(adItem, eventBus);
         if (internalAdItem == null) {
            return;
         }

         // initComponents is used here, where every other method calls getComponents and treats a
         // null result as having no ad session.
         AdComponents components = adsManager.initComponents();
         ads.player.AdItem scheduledAd = components.itemFactory.createAd(internalAdItem);
         // The factory may return null; only a non-null ad is queued.
         if (scheduledAd != null) {
            AdController subController = components.adController;
            subController.scheduledAds.add(scheduledAd);
         }
      }

   }

   @Override
   public final Double getAdTime() {
      // The duration is read before isAd is checked and is returned only while an ad is playing;
      // -1.0 is used if the components or the GalveZo are missing. A null adsManager or no playing
      // ad yields null.
      AdsController adsManager = this.adsManager;
      if (adsManager != null) {
         AdComponents components = adsManager.getComponents();
         GalveZo playback;
         double duration;
         if (components != null && (playback = components.galveZo) != null) {
            duration = playback.getDuration();
         } else {
            duration = -1.0;
         }

         Double result = duration;
         if (this.isAd()) {
            return result;
         }
      }

      return null;
   }

   @Override
   public final void skipAd() {
      // Skipping is done by releasing the current GalveZo; with no components or GalveZo the call
      // does nothing and raises no warning.
      AdsController adsManager = this.adsManager;
      if (adsManager == null) {
         AdDiscardedEvent event = new AdDiscardedEvent(WarningCode.FeatureContextuallyUnsupported, "Skipping an ad is not supported as the interactive media ads SDK dependency is not available.");
         EventDispatcher dispatcher = this.eventBus;
         dispatcher.dispatchEvent(event);
      } else {
         AdComponents components = adsManager.getComponents();
         if (components != null) {
            GalveZo playback = components.galveZo;
            if (playback != null) {
               playback.release();
            }
         }
      }

   }

   /**
    * Current content phase, read from the store snapshot; isStalled, isPaused, isPlaying and play
    * all rely on it.
    */
   public final PlayState getPlayerState() {
      return this.adsContext.getSnapshot().phaseState.state.getValue();
   }

   @Override
   public final boolean isAd() {
      AdsController adsManager = this.adsManager;
      if (adsManager != null) {
         AdComponents components = adsManager.getComponents();
         if (components != null) {
            GalveZo playback = components.galveZo;
            // A paused ad makes isPlaying false, so while an ad is paused this returns false and
            // the other methods answer from the content side.
            if (playback != null && playback.isPlaying()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final double getCurrentTime() {
      // During an ad the time comes from a player wrapper that adPlayerFactory creates on each
      // call, and 0.0 is returned if the components are gone by then. Content time is the store's
      // progress value, converted from Number to double.
      if (this.isAd()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.getComponents();
            if (components != null) {
               return components.adPlayerFactory.createPlayerWrapper().getPlayer().getCurrentTime();
            }
         }

         return 0.0;
      } else {
         return ((Number)this.adsContext.getSnapshot().progressState.state.getValue()).doubleValue();
      }
   }

   @Override
   public final double getMaxTimeShift() {
      return this.timeShiftProvider.getMaxTimeShift();
   }

   @Override
   public final float getPlaybackSpeed() {
      return this.contentPlayer.getPlaybackSpeed();
   }

   @Override
   public final double getTimeShift() {
      return this.timeShiftProvider.getTimeShift();
   }

   @Override
   public final VideoQuality getVideoQuality() {
      return (VideoQuality)this.adsContext.getSnapshot().ownerState.state.getValue();
   }

   @Override
   public final int getDroppedFrames() {
      return this.contentPlayer.getDroppedFrames();
   }

   @Override
   public final boolean isLive() {
      return this.contentPlayer.isLive();
   }

   @Override
   public final boolean isStalled() {
      // Content counts as stalled only in PlayState.Stalled; during an ad the wrapper decides, and
      // missing components give false.
      if (this.isAd()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.getComponents();
            if (components != null) {
               return components.adPlayerFactory.createPlayerWrapper().getPlayer().isStalled();
            }
         }
      } else if (this.getPlayerState() == PlayState.Stalled) {
         return true;
      }

      return false;
   }

   @Override
   public final AudioQuality getAudioQuality() {
      return (AudioQuality)this.adsContext.getSnapshot().mediaState.state.getValue();
   }

   @Override
   public final boolean isPlaying() {
      // Content counts as playing in every state PlayStates treats as playing.
      if (this.isAd()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.getComponents();
            if (components != null) {
               return components.adPlayerFactory.createPlayerWrapper().getPlayer().isPlaying();
            }
         }

         return false;
      } else {
         return PlayStatesKt.isPlaying(this.getPlayerState());
      }
   }

   @Override
   public final boolean isPaused() {
      // Content counts as paused only in PlayState.Paused; during an ad the ad player wrapper
      // answers, and missing components give false.
      if (this.isAd()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.getComponents();
            if (components != null) {
               return components.adPlayerFactory.createPlayerWrapper().getPlayer().isPaused();
            }
         }
      } else if (this.getPlayerState() == PlayState.Paused) {
         return true;
      }

      return false;
   }

   @Override
   public final void pause() {
      // Content pause goes through PlaybackSelectors with the store and eventBus rather than
      // calling ContentPlayer directly.
      if (this.isAd()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.getComponents();
            if (components != null) {
               GalveZo playback = components.galveZo;
               if (playback != null) {
                  playback.pause();
               }
            }
         }
      } else {
         PlaybackSelectors.dispatchPause(this.adsContext, this.eventBus, false);
      }

   }

   @Override
   public final void play() {
      boolean adPlaying = this.isAd();
      AdsController adsManager = this.adsManager;
      AdComponents components;
      AdController subController;
      // Content takes the call only when no ad is playing and no AdController reports adActive.
      // Example: a paused ad makes isAd false, but if its controller's adActive is still true the
      // condition fails and the ad resumes instead of content.
      if (!adPlaying
         && (adsManager == null
            || (components = adsManager.getComponents()) == null
            || (subController = components.adController) == null
            || !subController.adActive)) {
         // Finished content restarts through replay; any other state dispatches a play action
         // through PlaybackSelectors.
         if (this.getPlayerState() == PlayState.Finished) {
            this.contentPlayer.replay();
            return;
         } else {
            PlaybackSelectors.dispatchPlay(this.adsContext, this.eventBus);
            return;
         }
      }

      if (adsManager != null) {
         AdComponents activeComponents = adsManager.getComponents();
         if (activeComponents != null) {
            activeComponents.galveZo.play();
            AdController activeController = activeComponents.adController;
            Job playJob = activeController.playJob;
            // A new play job starts only when none exists or the previous one has completed, so
            // repeated play calls do not stack jobs.
            if (playJob == null || playJob.isCompleted()) {
               activeController.playJob = ads.player.AdControllerJoinsKt.launchPlayJob(activeController);
            }

            // Pushes the store's current progress value to the controller as a time change, with
            // both flags set to true.
            activeController.onTimeChanged(((Number)activeController.store.getSnapshot().progressState.state.getValue()).doubleValue(), true, true);
         }
      }

   }

   @Override
   public final void seek(double time) {
      // Seeks during an ad are ignored; timeShift below has no such check and always goes to
      // content.
      if (this.isAd()) {
         return;
      }

      this.contentPlayer.seek(time);
   }

   @Override
   public final void timeShift(double offset) {
      this.contentPlayer.timeShift(offset);
   }
}
