/*
 * Extends the media3 video renderer with policy read from ExoPlayerConfig and with reporting. It
 * refuses codec setup while started is false and fails the renderer when output has stalled. It
 * applies the output-surface workaround on listed devices and forces codec reuse when every
 * discard reason is covered by a configured reason. It also lets the config reorder decoder
 * candidates. Warnings and info go to the main-handler dispatcher, while per-buffer and
 * decoder-fallback reports go to the report processor, tagged with the track type.
 */
package media.video;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import media.config.BaseConfig;
import media.config.DeviceName;
import media.config.ForceReuseVideoCodecReason;
import media.config.ModelName;

import media.model.MediaType;

import app.warnings.WarningCode;

import app.playback.events.Info;
import app.playback.events.AdDiscardedEvent;

import app.selection.EventDispatcher;

import device.DeviceInfo;

import dispatch.MainHandlerDispatcher;

import androidx.media3.common.Format;

import kotlin.Lazy;


import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.player5.RendererReportProcessor;
import app.player5.ExoPlayerConfig;

import codec.ReuseReasonFlags;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import renderer.DecoderInitFallbackReport;
import renderer.RendererResetReport;

public final class VideoRenderer extends MediaCodecVideoRenderer {

    /**
     * Receives warning and info events through dispatchEvent. canReuseCodec uses it through its
     * EventDispatcher type.
     */
    public final MainHandlerDispatcher eventLogger;
    public final ExoPlayerConfig rendererConfig;
    /**
     * Receives renderer reports, each tagged with this renderer's track type.
     */
    public final RendererReportProcessor eventDispatcher;
    /**
     * Gates shouldInitCodec. It is set true only at the end of the constructor, so while the
     * superclass constructor runs it still reads false.
     */
    public volatile boolean started;

    public VideoRenderer(MainHandlerDispatcher mainHandlerDispatcher, ExoPlayerConfig exoPlayerConfig, RendererReportProcessor rendererReportProcessor, Context context, MediaCodecAdapter.Factory mediaCodecAdapterFactory, Handler handler, VideoRendererEventListener eventListener) {
        // The builder must be made before super() runs and before any field is assigned, which is
        // why buildConfig null-checks the arguments itself.
        super(buildConfig(mainHandlerDispatcher, exoPlayerConfig, rendererReportProcessor, context, mediaCodecAdapterFactory, handler, eventListener));
        this.eventLogger = mainHandlerDispatcher;
        this.rendererConfig = exoPlayerConfig;
        this.eventDispatcher = rendererReportProcessor;
        this.started = true;
    }

    private static final MediaCodecVideoRenderer.Builder buildConfig(MainHandlerDispatcher eventLogger, ExoPlayerConfig rendererConfig, RendererReportProcessor mediaSourceFactory, Context context, MediaCodecAdapter.Factory mediaCodecAdapterFactory, Handler handler, VideoRendererEventListener eventListener) {
        eventLogger.getClass();
        rendererConfig.getClass();
        mediaSourceFactory.getClass();
        context.getClass();
        MediaCodecVideoRenderer.Builder configV5 = new MediaCodecVideoRenderer.Builder(context);
        configV5.setCodecAdapterFactory(mediaCodecAdapterFactory);
        // Sets a 5000 ms joining time and turns on decoder fallback, so initialization can move on
        // to another decoder candidate.
        configV5.setAllowedJoiningTimeMs(5000L);
        configV5.setEnableDecoderFallback(true);
        configV5.setEventHandler(handler);
        configV5.setEventListener(eventListener);
        // The event listener is told about dropped frames once 50 have accumulated.
        configV5.setMaxDroppedFramesToNotify(50);
        return configV5;
    }

    @Override
    public final boolean shouldInitCodec(MediaCodecInfo mediaCodecInfo) {
        // When started is false, no codec is set up, whatever the superclass would decide.
        return started && super.shouldInitCodec(mediaCodecInfo);
    }

    /**
     * Times are in microseconds. The check fires only when freeze recovery is on, the last output
     * time is set, more than 0.5 s has passed since the last output, and more than 1 s has passed
     * since the last reset. Example: now 2,000,000, last output 1,400,000 (a gap of 600,000), last
     * reset 500,000 (1,500,000 < 2,000,000), so it fires.
     */
    public final void I(long nowUs, long lastOutputBufferTimeUs, Format flags) throws ExoPlaybackException {
        // Report and fail when no output buffer has been processed for too long.
        if (rendererConfig.getAttemptVideoFreezeRecovery() && lastOutputBufferTimeUs != -9223372036854775807L && lastOutputBufferTimeUs + 500000 < nowUs && getLastResetPositionUs() + 1000000 < nowUs) {
            String str;

            MediaCodecInfo codecInfo = getCodecInfo();
            // With no codec info, the warning message shows the codec name as "null".
            if (codecInfo != null) {
                str = codecInfo.name;
            } else {
                str = null;
            }
            AdDiscardedEvent discardEvent = new AdDiscardedEvent(WarningCode.General, "Video decoder got stuck while using coded " + str + ",  last processed output buffer time was " + (nowUs - lastOutputBufferTimeUs) + " us ago");
            this.eventLogger.dispatchEvent(discardEvent);
            // The warning is dispatched before the throw. The renderer exception carries the
            // format, is flagged as recoverable, and uses error code 4003.
            throw createRendererException(new IllegalStateException("Renderer is stuck, last processed output buffer time was " + (nowUs - lastOutputBufferTimeUs) + " us ago"), flags, true, 4003);
        }
    }

    @Override
    public final boolean codecNeedsSetOutputSurfaceWorkaround(String str) {
        str.getClass();
        // The library's own device checks take precedence. The config list is consulted only when
        // they say no.
        if (super.codecNeedsSetOutputSurfaceWorkaround(str)) {
            return true;
        }

        List<BaseConfig> buildCodecConfigs = rendererConfig.getDevicesThatRequireSurfaceWorkaround();

        // An empty list returns false without reading any Build fields.
        if (buildCodecConfigs.isEmpty()) {
            return false;
        }

        Iterator it = buildCodecConfigs.iterator();
        while (it.hasNext()) {
            BaseConfig next = (BaseConfig) it.next();
            // ModelName entries match against Build.MODEL and DeviceName entries against
            // Build.DEVICE, with null replaced by "unknown". The first match returns true. Any
            // other BaseConfig subtype throws NoWhenBranchMatchedException.
            if (next instanceof ModelName) {
                Lazy deviceDetails = DeviceInfo.details;
                String str2 = Build.MODEL;
                if (str2 == null) {
                    str2 = "unknown";
                }
                if (str2.equals(((ModelName) next).getName())) {
                    return true;
                }
            } else if (next instanceof DeviceName) {
                Lazy deviceDetails = DeviceInfo.details;
                String str3 = Build.DEVICE;
                if (str3 == null) {
                    str3 = "unknown";
                }
                if (str3.equals(((DeviceName) next).getName())) {
                    return true;
                }
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return false;
    }

    @Override
    public final DecoderReuseEvaluation canReuseCodec(MediaCodecInfo decoderInfo, Format data, Format other) {

        decoderInfo.getClass();
        data.getClass();
        DecoderReuseEvaluation decoderReuseEvaluation = super.canReuseCodec(decoderInfo, data, other);

        String codecName = decoderInfo.name;
        codecName.getClass();
        Iterable forceReuseVideoCodecReasons = rendererConfig.getForceReuseVideoCodecReasons();
        forceReuseVideoCodecReasons.getClass();
        EventDispatcher dispatcher = eventLogger;
        dispatcher.getClass();

        int evaluationResult = decoderReuseEvaluation.discardReasons;
        if (evaluationResult != 0) {
            int forceReuseFlags = 0;
            // Combines the flags of all configured reasons into one mask.
            for (ForceReuseVideoCodecReason entry : (Iterable<ForceReuseVideoCodecReason>) forceReuseVideoCodecReasons) {
                forceReuseFlags = forceReuseFlags | ReuseReasonFlags.toFlag(entry);
            }

            // Reuse anyway when every discard reason is covered by a configured force-reuse reason.
            if ((evaluationResult | forceReuseFlags) == forceReuseFlags) {
                List forceReuseVideoCodecReasons2 = new ArrayList();

                // Lists only the configured reasons whose flag bits are all present in
                // discardReasons. These name the reasons actually overridden in the message.
                for (Object obj : forceReuseVideoCodecReasons) {
                    int i = ReuseReasonFlags.toFlag((ForceReuseVideoCodecReason) obj);
                    if ((evaluationResult & i) == i) {
                        forceReuseVideoCodecReasons2.add(obj);
                    }
                }

                String message = "Force reusing codec \"" + codecName + "\" because ForceReuseVideoCodecReason: " + kotlin.collections.CollectionsKt.joinToString(forceReuseVideoCodecReasons2, ", ", "", "", -1, "...", null);
                AdDiscardedEvent info = new AdDiscardedEvent(WarningCode.General, message);
                dispatcher.dispatchEvent(info);
                // Keeps the original decoder name and formats, and returns result code 2 with zero
                // discard reasons.
                return new DecoderReuseEvaluation(decoderReuseEvaluation.decoderName, decoderReuseEvaluation.oldFormat, decoderReuseEvaluation.newFormat, 2, 0);
            }
        }

        // Reached when there were no discard reasons or they were not all covered. The Info event
        // reports the raw discard bitmask as a number.
        if (decoderReuseEvaluation.result == 0) {
            Info info2 = new Info("Unable to reuse codec " + decoderInfo + " for reasons: " + decoderReuseEvaluation.discardReasons);
            dispatcher.dispatchEvent(info2);
        }

        return decoderReuseEvaluation;
    }

    @Override
    public final void renderOutputBufferV21(MediaCodecAdapter codecAdapter, int index, long presentationTimeUs, long releaseTimeNs) {
        codecAdapter.getClass();
        super.renderOutputBufferV21(codecAdapter, index, presentationTimeUs, releaseTimeNs);
        RendererResetReport videoOutputEvent = RendererResetReport.INSTANCE;
        // Reports once per rendered output buffer, after the superclass has rendered it.
        this.eventDispatcher.onRendererEvent(getTrackType(), videoOutputEvent);
    }

    public final void h0(MediaCodecInfo decoderInfo, DecoderInitializationException mediaCodecRenderer$DecoderInitializationException, MediaCodecInfo mediaCodecInfo) {
        mediaCodecRenderer$DecoderInitializationException.getMessage();
        // Nothing is reported when no fallback decoder info is given. Otherwise the failed
        // decoder, the exception and the fallback decoder go into one report.
        if (mediaCodecInfo == null) {
            return;
        }
        DecoderInitFallbackReport fallbackEvent = new DecoderInitFallbackReport(decoderInfo, mediaCodecRenderer$DecoderInitializationException, mediaCodecInfo);
        this.eventDispatcher.onRendererEvent(getTrackType(), fallbackEvent);
    }

    @Override // P5.g_2
    public final List getDecoderInfos(MediaCodecSelector mediaCodecSelector, Format format, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
        List audioPriorityList = super.getDecoderInfos(mediaCodecSelector, format, requiresSecureDecoder);
        // The config function receives MediaType.Video and the superclass's candidate list, and
        // its return value replaces that list, so it decides the decoder order.
        List sortedRenderers = (List) rendererConfig.getOverrideCodecInfosPriority().invoke(MediaType.Video, audioPriorityList);
        return sortedRenderers;
    }
}
