/*
 * Builds a separate player for ads on the first request and caches it until dispose. Its config
 * starts from default-built configs and takes from the app config only the decoder choice, the two
 * audio handling flags and one HLS chunkless tweak; the app's key, licensing, advertising and
 * other sections are not copied. The new wrapper starts with the current volume and mute state and
 * reports to the event emitter.
 */
package ads.player;

import app.util2.LicenseConfig;

import android.content.Context;

import alsania.TrackSelectionState;
import bridge.JsBridge;
import media.config.PlaybackConfig;
import media.config.PlayerConfig;
import media.config.TweaksConfig;
import app.decoder.DecoderConfig;
import app.di2.AppComponent;
import json.decoding.ModuleC;
import app.player5.ExoPlayerConfig;
import app.player5.TimelineUtils;
import media.session.ByteArrayPool;
import media.session.SessionModule;
import app.playback.ReducerProvider;
import player.events.PlayerImpl;
import player.events.PlayerWrapper;
import app.volume.VolumeState;

public final class AdPlayerFactory implements JsBridge {
    public final Context context;
    public final PlayerConfig config;
    public final ReducerProvider reducerProvider;
    public final PlayerEventEmitter eventEmitter;
    public final TrackSelectionState trackSelection;
    public final ModuleC module;
    /**
     * Null until createPlayerWrapper first runs, and null again after dispose.
     */
    public PlayerWrapper playerWrapper;

    public AdPlayerFactory(Context context, PlayerConfig config, ReducerProvider reducerProvider, PlayerEventEmitter eventEmitter, TrackSelectionState trackSelection, ModuleC module) {
        this.context = context;
        this.config = config;
        this.reducerProvider = reducerProvider;
        this.eventEmitter = eventEmitter;
        this.trackSelection = trackSelection;
        this.module = module;
    }

    @Override
    public final void dispose() {
        if (this.playerWrapper != null) {
            this.playerWrapper.release();
        }

        // Clearing the cache makes the next createPlayerWrapper build a new player instead of
        // returning the released one.
        this.playerWrapper = null;
    }

    public final PlayerWrapper createPlayerWrapper() {
        PlayerWrapper wrapper = this.playerWrapper;
        // Repeated calls return the same wrapper, so its config reflects the app config as it was
        // on the first call.
        if (wrapper != null) return wrapper;

        boolean forceDecoder = this.config.getAdvertisingConfig().getEnableGaplessGalveZo();
        DecoderConfig decoderConfig;
        PlaybackConfig playbackConfig = this.config.getPlaybackConfig();
        // When the advertising config's getEnableGaplessGalveZo flag is set, the ad player gets
        // new DecoderConfig(true) instead of the playback config's decoder config.
        if (forceDecoder) {
            decoderConfig = new DecoderConfig(true);
        } else {
            decoderConfig = playbackConfig.getDecoderConfig();
        }

        // Kotlin default arguments cannot be left out from Java: the defaults are read from default-built configs.
        PlaybackConfig d = new PlaybackConfig();
        TweaksConfig t = new TweaksConfig();
        PlayerConfig c = new PlayerConfig();
        // Only decoderConfig, handleAudioFocus and handleAudioBecomingNoisy come from the app's
        // playback config; autoplay, mute, codec priorities, seek mode, filters and the other
        // arguments take default values.
        playbackConfig = new PlaybackConfig(d.isAutoplayEnabled(), d.isMuted(), d.isTimeShiftEnabled(), d.getVideoCodecPriority(), d.getAudioCodecPriority(), decoderConfig, d.isTunneledPlaybackEnabled(), d.getSeekMode(), d.getForcedSubtitleCallback(), d.getAudioFilter(), d.getVideoFilter(), playbackConfig.getHandleAudioFocus(), playbackConfig.getHandleAudioBecomingNoisy());
        boolean allowChunkless = this.config.getTweaksConfig().getAllowChunklessPreparationForHlsStreamingAds();
        // allowChunkless, read from the app's tweaks, fills the ninth argument; every other
        // argument, the tenth included, comes from a default TweaksConfig.
        TweaksConfig tweaksConfig = new TweaksConfig(t.getTimeChangedInterval(), t.getLanguagePropertyNormalization(), t.getLocalDynamicDashWindowUpdateInterval(), t.getUseFiletypeExtractorFallbackForHls(), t.getUseDrmSessionForClearPeriods(), t.getUseDrmSessionForClearSources(), t.getDevicesThatRequireSurfaceWorkaround(), t.getDiscardAdsWhileCasting(), allowChunkless, t.getAllowChunklessPreparationForHlsStreamingAds(), t.getMinForwardBufferLevelForQualityIncrease(), t.getMaxForwardBufferLevelForQualityDecrease(), t.getEnableMainContentDecodingDuringAds(), t.getAssumeEmsgMetadataForHlsChunklessPreparations(), t.getForceReuseVideoCodecReasons(), t.getReleasePlayerTimeout(), t.getDetachSurfaceTimeout(), t.getDisableAudioTracksWhileInBackground(), t.getDisableVideoTracksWhileInBackground(), t.getLoadErrorFallbackConfig(), t.getReuseAdsLoaderAcrossImaAds(), t.getBandwidthMeterType(), t.getAttemptVideoFreezeRecovery(), t.getParseSubtitlesDuringExtraction(), t.getHttpResponseTypesToPreprocess(), t.getEnableDrmLicenseRenewRetry(), t.getConstantBitrateSeekingEnabled(), t.getRetryPlaybackConfig(), t.getEnableHlsInterstitials(), t.getEnableLiveEdgeDriftCorrectionForHlsInterstitials());

        // Key, style, licensing, advertising, network, buffer and the other sections come from a
        // default PlayerConfig, not from this.config.
        PlayerConfig p = new PlayerConfig(c.getKey(), c.getStyleConfig(), playbackConfig, c.getLicensingConfig(), c.getAdvertisingConfig(), c.getRemoteControlConfig(), c.getAdaptationConfig(), c.getNetworkConfig(), c.getLiveConfig(), tweaksConfig, c.getBufferConfig(), c.getHlsConfig());
        Context context = this.context;
        TrackSelectionState trackSelection = this.trackSelection;
        Context application = context.getApplicationContext();
        // The derived config p, not the app config, feeds both the playback request and
        // AppComponent.
        ExoPlayerConfig config = TimelineUtils.buildPlaybackRequest(p, true);
        // Each build creates new SessionModule and ByteArrayPool instances and passes the
        // application context rather than the context given to the constructor.
        AppComponent component = new AppComponent(new SessionModule(), new ByteArrayPool(), new ByteArrayPool(), new LicenseConfig(), new SessionModule(), application, p, config, trackSelection);
        PlayerImpl impl = (PlayerImpl) component.getTracker();
        impl.setPlayerComponent(component.getFactory());
        wrapper = new PlayerWrapper(impl);
        // Volume and mute are read once from the reducer's localBufferState; this method does not
        // apply later changes to that state.
        wrapper.setVolume(((VolumeState) this.reducerProvider.getReducer().localBufferState.state.getValue()).value);
        if (((VolumeState) this.reducerProvider.getReducer().localBufferState.state.getValue()).isMuted) {
            wrapper.mute();
        }

        // The emitter is attached before the wrapper is cached, so every wrapper this factory
        // hands out reports to eventEmitter.
        wrapper.addListener(this.eventEmitter);
        this.playerWrapper = wrapper;
        return wrapper;
    }
}
