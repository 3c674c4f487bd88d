package alsania;

import app.player.selection.AdaptiveTrackSelector;

import adevents.AdsEventsSource;

import ads.model2.InternalAdItem;

import adrequest.AdItem;

import audio.AudioQuality;

import app.player.session.FrameRenderListener;
import app.player.session.TrackDefaults;

import media.config.PlayerConfig;

import app.player5.PlaybackController;

import core.CoreUtils;

import app.selection.EventDispatcher;

import ads.player.AdComponents;
import ima.AdPlayJob;
import ads.player.GalveZo;
import ima.AdSubController;
import ads.player.AdsController;
import ima.ScheduledAd;
import ads.player.VolumeChangeHandler;

import jobs.CoroutineLauncher;
import jobs.Job;

import dispatch.MainHandlerDispatcher;

import playback.PlaybackStates;

import player.AdPlayer;

import app.playback.events.AdDiscardedEvent;

import quality.AudioVideoQuality;

import reporting.DefaultSource;

import ads.signal.RetryHandler;

import settings.PlaybackSettings;

import app.playback2.PlayState;

import store.PlaybackActions;
import app.playback.PlayerStore;

import timeline.PlayerTimeline;

import timing.StartOffsetSource;
import app.ads.flow.SyncController;
import app.ads.flow.TimeSource;
import app.ads.flow.Timeline;

import util.Util;

import vr.ViewingWindowController;

import app.vr.VrPlayerBinding;

import warnings.WarningCode;

/**
 * While an ad plays, queries and controls go to the ad playback. Otherwise they go to the content
 * store and player. When no ads controller exists, ad-only calls send a warning instead of
 * failing.
 */
public final class ImaAdPlayer implements AdPlayer {
   public final PlayerStore adsContext;
   public final MainHandlerDispatcher eventBus;
   public final Timeline timeShiftProvider;
   public final TimeSource playbackControl;
   public final SyncController adScheduler;
   public final ContentPlayer contentPlayer;
   public final AdsEventsSource adsEvents;
   public final TrackDefaults stateFlows;
   public final DefaultSource stateCache;
   public final StartOffsetSource timeTracker;
   public final AdsController adsManager;
   public final VolumeChangeHandler adsPlayerState;
   public final FrameRenderListener sessionState;
   public final PlayerTimeline timeline;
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
      AdsEventsSource adsEvents,
      TrackDefaults stateFlows,
      DefaultSource stateCache,
      StartOffsetSource timeTracker,
      AdsController adsManager,
      VolumeChangeHandler adsPlayerState,
      FrameRenderListener sessionState,
      PlayerTimeline timeline,
      RetryHandler adCache,
      PlaybackSessionCodecCoordinator playerHost,
      PlaybackSettings playbackSettings,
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
      // Sets a process-wide option in Util, so each new instance overwrites what an earlier one
      // set.
      PlayerConfig config = playerEnvironment.config;
      contentPlayer.applyOptions(config.playbackConfig.options);
      Util.globalOption = config.settings.globalOption;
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
      AdsController adsManager = this.adsManager;
      MainHandlerDispatcher eventBus = this.eventBus;
      // A null controller means the ads SDK is absent, so a warning event replaces the schedule.
      if (adsManager == null) {
         AdDiscardedEvent event = new AdDiscardedEvent(WarningCode.FeatureContextuallyUnsupported, "Scheduling an ad is not supported as the interactive media ads SDK dependency is not available.");
         eventBus.dispatchEvent(event);
      } else {
         InternalAdItem internalAdItem = CoreUtils.toInternalAdItem(adItem, eventBus);
         // A failed conversion drops the ad with no further event here.
         if (internalAdItem == null) {
            return;
         }

         AdComponents components = adsManager.requireComponents();
         ScheduledAd scheduledAd = components.scheduleFactory.create(internalAdItem);
         // Only non-null scheduled ads are queued.
         if (scheduledAd != null) {
            AdSubController subController = components.subController;
            subController.scheduledAds.add(scheduledAd);
         }
      }

   }

   @Override
   public final Double getDuration() {
      AdsController adsManager = this.adsManager;
      if (adsManager != null) {
         AdComponents components = adsManager.components;
         GalveZo playback;
         double duration;
         if (components != null && (playback = components.galveZo) != null) {
            duration = playback.getDuration();
         } else {
            duration = -1.0;
         }

         Double result = duration;
         if (this.isPlaying()) {
            return result;
         }
      }

      return null;
   }

   @Override
   public final void skip() {
      AdsController adsManager = this.adsManager;
      if (adsManager == null) {
         AdDiscardedEvent event = new AdDiscardedEvent(WarningCode.FeatureContextuallyUnsupported, "Skipping an ad is not supported as the interactive media ads SDK dependency is not available.");
         EventDispatcher dispatcher = this.eventBus;
         dispatcher.dispatchEvent(event);
      } else {
         AdComponents components = adsManager.components;
         if (components != null) {
            GalveZo playback = components.galveZo;
            if (playback != null) {
               playback.skip();
            }
         }
      }

   }

   /**
    * The content play state as held in the store.
    */
   public final PlayState getPlayerState() {
      return (PlayState)this.adsContext.getState().playState.flow.getValue();
   }

   @Override
   public final boolean isPlaying() {
      AdsController adsManager = this.adsManager;
      if (adsManager != null) {
         AdComponents components = adsManager.components;
         if (components != null) {
            GalveZo playback = components.galveZo;
            if (playback != null && playback.isPlaying()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final double getCurrentTime() {
      // During an ad, time comes from the current ad player, or 0.0 if components are gone.
      // Otherwise it is the content time from the store.
      if (this.isPlaying()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.components;
            if (components != null) {
               return components.adPlayerHolder.current().player.getCurrentTime();
            }
         }

         return 0.0;
      } else {
         return ((Number)this.adsContext.getState().currentTime.flow.getValue()).doubleValue();
      }
   }

   @Override
   public final double getMaxTimeShift() {
      return this.timeShiftProvider.getMaxTimeShift();
   }

   /**
    * Speed, playlist index and liveness always come from content, even during an ad.
    */
   @Override
   public final float getPlaybackSpeed() {
      return this.contentPlayer.getPlaybackSpeed();
   }

   @Override
   public final double getTimeShift() {
      return this.timeShiftProvider.getTimeShift();
   }

   @Override
   public final AudioVideoQuality getVideoQuality() {
      return (AudioVideoQuality)this.adsContext.getState().videoQuality.flow.getValue();
   }

   @Override
   public final int getPlaylistIndex() {
      return this.contentPlayer.getPlaylistIndex();
   }

   @Override
   public final boolean isLive() {
      return this.contentPlayer.isLive();
   }

   @Override
   public final boolean isStalled() {
      // Ad state wins while an ad plays. Otherwise content is stalled only in the Stalled state.
      if (this.isPlaying()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.components;
            if (components != null) {
               return components.adPlayerHolder.current().player.isStalled();
            }
         }
      } else if (this.getPlayerState() == PlayState.Stalled) {
         return true;
      }

      return false;
   }

   @Override
   public final AudioQuality getAudioQuality() {
      return (AudioQuality)this.adsContext.getState().audioQuality.flow.getValue();
   }

   @Override
   public final boolean isBuffering() {
      // Content counts as buffering in every state PlaybackStates treats as buffering.
      if (this.isPlaying()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.components;
            if (components != null) {
               return components.adPlayerHolder.current().player.isBuffering();
            }
         }

         return false;
      } else {
         return PlaybackStates.isBufferingState(this.getPlayerState());
      }
   }

   @Override
   public final boolean isPaused() {
      if (this.isPlaying()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.components;
            if (components != null) {
               return components.adPlayerHolder.current().player.isPaused();
            }
         }
      } else if (this.getPlayerState() == PlayState.Paused) {
         return true;
      }

      return false;
   }

   @Override
   public final void pause() {
      // Pauses the ad while it plays, or else dispatches a content pause through the store.
      if (this.isPlaying()) {
         AdsController adsManager = this.adsManager;
         if (adsManager != null) {
            AdComponents components = adsManager.components;
            if (components != null) {
               GalveZo playback = components.galveZo;
               if (playback != null) {
                  playback.pause();
               }
            }
         }
      } else {
         PlaybackActions.pause(this.adsContext, this.eventBus, false);
      }

   }

   @Override
   public final void play() {
      boolean adPlaying = this.isPlaying();
      AdsController adsManager = this.adsManager;
      AdComponents components;
      AdSubController subController;
      // Content is resumed only when no ad plays and the sub-controller reports no active ad. A
      // Finished state replays instead of resuming.
      if (!adPlaying
         && (adsManager == null
            || (components = adsManager.components) == null
            || (subController = components.subController) == null
            || !subController.adActive)) {
         if (this.getPlayerState() == PlayState.Finished) {
            this.contentPlayer.replay();
            return;
         } else {
            PlaybackActions.play(this.adsContext, this.eventBus);
            return;
         }
      }

      if (adsManager != null) {
         AdComponents activeComponents = adsManager.components;
         if (activeComponents != null) {
            activeComponents.galveZo.play();
            AdSubController activeController = activeComponents.subController;
            Job playJob = activeController.playJob;
            // A play job is launched only when none is running, so repeated play calls don't stack
            // jobs.
            if (playJob == null || playJob.isCompleted()) {
               AdPlayJob job = new AdPlayJob(activeController, null);
               activeController.playJob = CoroutineLauncher.launch(activeController.scope, null, null, job, 3);
            }

            // Reports the store's current time to the sub-controller right after resuming.
            activeController.onTimeChanged(((Number)activeController.store.getState().currentTime.flow.getValue()).doubleValue(), true, true);
         }
      }

   }

   @Override
   public final void seek(double time) {
      // Seeking is ignored while an ad plays.
      if (this.isPlaying()) {
         return;
      }

      this.contentPlayer.seek(time);
   }

   @Override
   public final void timeShift(double offset) {
      // Unlike seek, time shift reaches content even during an ad.
      this.contentPlayer.timeShift(offset);
   }
}
