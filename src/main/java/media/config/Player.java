/*
 * Contract for a player, combining the playback events and cast control of its two parent
 * interfaces. It adds queries for position, duration, live and time-shift state, tracks and
 * qualities. It also adds commands to play, pause, seek, reload, set source, subtitle and license
 * URLs, speed, repeat mode and buffer bounds, and attach or clear a video output. The interface
 * holds no state and imposes no call order of its own.
 */
package media.config;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.buffer.BufferLevelProvider;
import app.playback.events.PlaybackEvents;
import app.thumbnail2.Thumbnail;
import app.track.AudioTrack2;
import audio.AudioQuality;
import ads.model.AdModel;
import cast.CastController;
import source.config.ConfigExtension;
import media.subtitles.SubtitleTrack;
import video.VideoQuality;
import vr.ViewingWindowController;

import java.util.List;

public interface Player extends PlaybackEvents, CastController {
   void clearVideoOutput();

   double getCurrentTime();

   BufferLevelProvider getCast();

   double getDuration();

   AdModel getBufferState();

   AudioQuality getSubtitleTrack();

   AudioTrack2 getAudioTrack();

   /**
    * The track lists come back as raw List types, so callers must cast each element themselves.
    */
   List getAudioTracks();

   ViewingWindowController getAdConfig();

   AudioQuality getAnalytics();

   SubtitleTrack getAdaptationLogic();

   double getMaxTimeShift();

   PlayerConfig getThumbnailsConfig();

   float getPlaybackSpeed();

   ConfigExtension getStatusLogic();

   double getTimeShift();

   Thumbnail getThumbnailAt(double time);

   VideoQuality getQualityTracks();

   VideoQuality getVideoTrack();

   List getVideoTracks();

   int getRepeatMode();

   int getVideoQuality();

   List getTextTracks();

   boolean isLive();

   boolean isMuted();

   boolean isPaused();

   boolean isPlaying();

   boolean isSeeking();

   boolean isStalled();

   void pause();

   void play();

   void reload();

   void seek(double target);

   void setAudioLanguage(String audioLanguageCode);

   void setBufferDuration(int min, int max);

   void setPlaybackSpeed(float playbackSpeed);

   void setRepeatMode(int repeatMode);

   void setSourceUrl(String sourceUrl);

   void setSubtitleUrl(String subtitleUrl);

   void setLicenseUrl(String licenseUrl);

   /**
    * Three overloads attach output through a Surface, a SurfaceHolder or a TextureView;
    * clearVideoOutput is declared separately.
    */
   void setVideoSurface(Surface surface);

   void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

   void setVideoTextureView(TextureView textureView);

   void stopAds();

   void timeShift(double time);
}
