/*
 * Builds the renderer array handed to the player, in a fixed order: video, audio, text, metadata,
 * camera motion, image. The constructor null-checks its four inputs and stores them. It also
 * creates one codec adapter factory that the video and audio renderers share. Each createRenderers
 * call builds fresh renderers and a fresh audio sink. The text and metadata renderers both run on
 * the looper of the supplied handler.
 */
package media.video;

import androidx.media3.exoplayer.Renderer;

import androidx.media3.exoplayer.metadata.MetadataRenderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.text.TextRenderer;
import androidx.media3.exoplayer.image.ImageRenderer;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;

import java.util.ArrayList;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.player5.RendererReportProcessor;
import app.player5.ExoPlayerConfig;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import dispatch.MainHandlerDispatcher;

public final class RenderersFactory implements androidx.media3.exoplayer.RenderersFactory {

    public final Context context;

    public final MainHandlerDispatcher eventLogger;
    public final RendererReportProcessor mediaSourceFactory;
    public final ExoPlayerConfig config;
    /**
     * Holds the codec adapter factory made in the constructor, which is handed to both the video
     * renderer and the audio renderer.
     */
    public final MediaCodecAdapter.Factory audioSink;

    public RenderersFactory(Context context, MainHandlerDispatcher mainHandlerDispatcher, RendererReportProcessor rendererReportProcessor, ExoPlayerConfig rendererConfig) {
        context.getClass();
        mainHandlerDispatcher.getClass();
        rendererReportProcessor.getClass();
        rendererConfig.getClass();

        this.context = context;

        // Created once per factory instance, so renderers from repeated createRenderers calls
        // share the same adapter factory.
        MediaCodecAdapter.Factory mediaCodecAdapterFactory = new androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory(context);

        this.eventLogger = mainHandlerDispatcher;
        this.mediaSourceFactory = rendererReportProcessor;
        this.config = rendererConfig;
        this.audioSink = mediaCodecAdapterFactory;
    }

    public final Renderer[] createRenderers(Handler handler, VideoRendererEventListener videoListener, AudioRendererEventListener audioListener, TextOutput textListener, MetadataOutput thirdListener) {

        // Typed as Object so the scan below can test each entry. Every entry added is a Renderer,
        // so the final toArray into Renderer[] succeeds.
        ArrayList<Object> rendererList = new ArrayList<>();

        Context ctx = context;
        ctx.getClass();

        MediaCodecAdapter.Factory audioSink = this.audioSink;
        MainHandlerDispatcher eventLogger = this.eventLogger;
        ExoPlayerConfig config = this.config;

        RendererReportProcessor mediaSourceFactory = this.mediaSourceFactory;

        VideoRenderer videoRenderer = new VideoRenderer(eventLogger, config, mediaSourceFactory, ctx, audioSink, handler, videoListener);
        rendererList.add(videoRenderer);

        DefaultAudioSink availableCodecsValidator2 = new DefaultAudioSink.Builder(ctx).build();
        // The codec-priority override from config is passed to the audio renderer here. The video
        // renderer reads the same function from config on its own.
        kotlin.jvm.functions.Function2 lambdaDispatcher = config.getOverrideCodecInfosPriority();
        RendererReportProcessor mediaSourceFactory2 = this.mediaSourceFactory;
        AudioRenderer audioRenderer = new AudioRenderer(ctx, audioSink, handler, audioListener, availableCodecsValidator2, mediaSourceFactory2, lambdaDispatcher);
        rendererList.add(audioRenderer);

        Looper looper = handler.getLooper();
        looper.getClass();

        TextRenderer textRenderer = new TextRenderer(textListener, looper);
        rendererList.add(textRenderer);

        // At this point the scan finds exactly one entry, the TextRenderer just added, so the loop
        // below configures only that renderer.
        ArrayList<TextRenderer> parserRenderers = new ArrayList<>();
        int size = rendererList.size();
        for (int i = 0; i < size; ++i) {
            Object renderer = rendererList.get(i);
            if (renderer instanceof TextRenderer) {
                parserRenderers.add((TextRenderer) renderer);
            }
        }
        size = parserRenderers.size();
        for (int i = 0; i < size; ++i) {
            TextRenderer parserRenderer = parserRenderers.get(i);
            // Legacy decoding is enabled exactly when subtitles are not parsed during extraction.
            // For example, getParseSubtitlesDuringExtraction() returning false makes the flag
            // true.
            boolean flag = !config.getParseSubtitlesDuringExtraction();
            parserRenderer.experimentalSetLegacyDecodingEnabled(flag);
        }

        Looper looper2 = handler.getLooper();
        looper2.getClass();

        MetadataRenderer metadataRendererV5 = new MetadataRenderer(thirdListener, looper2);
        rendererList.add(metadataRendererV5);

        rendererList.add(new androidx.media3.exoplayer.video.spherical.CameraMotionRenderer());
        // The image renderer decodes with a BitmapFactory-based decoder and is given a null image
        // output.
        rendererList.add(new ImageRenderer(new BitmapFactoryImageDecoder.Factory(ctx), null));

        return rendererList.toArray(new Renderer[0]);
    }
}
