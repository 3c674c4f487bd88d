package ads.player;

import app.util2.InstanceFactory;

import android.content.Context;

import alsania.TrackSelectionState;
import bridge.JsBridge;
import media.config.PlaybackConfig;
import media.config.PlayerConfig;
import config.TweaksConfig;
import app.decoder.DecoderConfig;
import app.di2.AppComponent;
import json.decoding.ModuleC;
import app.player5.ExoPlayerConfig;
import app.player5.TimelineUtils;
import media.session.ByteArrayPool;
import media.session.ModuleA;
import app.playback.ReducerProvider;
import player.events.PlayerImpl;
import player.events.PlayerWrapper;
import app.volume.VolumeState;

/**
 * Builds the separate player used for ads on first request and owns it until release.
 */
public final class AdPlayerFactory implements JsBridge {
    public final Context context;
    public final PlayerConfig config;
    public final ReducerProvider reducerProvider;
    public final PlayerEventEmitter eventEmitter;
    public final TrackSelectionState trackSelection;
    public final ModuleC module;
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
    public final void release() {
        // Clearing the reference makes the next createPlayerWrapper call build a new player
        // instead of returning a released one.
        if (this.playerWrapper != null) {
            this.playerWrapper.release();
        }

        this.playerWrapper = null;
    }

    /**
     * Returns the cached wrapper if there is one; otherwise builds one from a reduced copy of the
     * main configuration and caches it.
     */
    public final PlayerWrapper createPlayerWrapper() {
        PlayerWrapper wrapper = this.playerWrapper;
        if (wrapper != null) return wrapper;

        boolean forceDecoder = this.config.advertisingConfig.forceDecoder;
        DecoderConfig decoderConfig;
        PlaybackConfig playbackConfig = this.config.playbackConfig;
        // forceDecoder replaces the main decoder settings with DecoderConfig(true); otherwise the
        // main settings are reused.
        if (forceDecoder) {
            decoderConfig = new DecoderConfig(true);
        } else {
            decoderConfig = playbackConfig.decoderConfig;
        }

        playbackConfig = new PlaybackConfig(false, decoderConfig, playbackConfig.handleAudioFocus, playbackConfig.handleAudioBecomingNoisy, 2015);
        boolean allowChunkless = this.config.tweaksConfig.allowChunklessPreparationForHlsStreamingAds;
        // The only main tweak carried over is the chunkless-preparation flag for HLS ads.
        TweaksConfig tweaksConfig = new TweaksConfig(0.0, false, null, false, false, false, null, false, allowChunkless, false, null, null, null, false, null, null, null, false, false, null, false, null, false, false, null, false, false, false, false, 1073741567);

        PlayerConfig p = new PlayerConfig(null, playbackConfig, null, null, null, tweaksConfig, null, 3579);
        Context context = this.context;
        TrackSelectionState trackSelection = this.trackSelection;
        Context application = context.getApplicationContext();
        ExoPlayerConfig config = TimelineUtils.buildPlaybackRequest(p, true);
        AppComponent component = new AppComponent(new ModuleA(1), new ByteArrayPool(), new ByteArrayPool(), new InstanceFactory(29), new ModuleA(2), application, p, config, trackSelection);
        PlayerImpl impl = (PlayerImpl) component.getTracker();
        impl.component = component;
        wrapper = new PlayerWrapper(impl);
        // Volume and mute are copied once, at creation; this method does not apply later changes
        // to the main state.
        wrapper.setVolume(((VolumeState) this.reducerProvider.getReducer().volume.value.getValue()).value);
        if (((VolumeState) this.reducerProvider.getReducer().volume.value.getValue()).isMuted) {
            wrapper.mute();
        }

        wrapper.addListener(this.eventEmitter);
        // The wrapper is cached only after volume, mute and listener are set up.
        this.playerWrapper = wrapper;
        return wrapper;
    }
}
