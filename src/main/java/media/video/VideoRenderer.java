package media.video;

import A5.j;

import media.config.BaseConfig;
import media.config.DeviceName;
import media.config.ForceReuseVideoCodecReason;
import media.config.ModelName;

import media.model.MediaType;

import errors.ErrorCode2;

import app.playback.events.Info;
import app.playback.events.AdDiscardedEvent;

import app.selection.EventDispatcher;

import device.DeviceInfo;

import dispatch.MainHandlerDispatcher;

import app.ui.screen.q;

import hg.p_2;

import ig.o_2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.bitmovin.media3.exoplayer.ExoPlaybackException;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer$DecoderInitializationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.operation.d_2;
import app.operation.v_2;

import app.player5.RendererReportProcessor;
import app.player5.ExoPlayerConfig;

import codec.ReuseReasonFlags;

/**
 * Video renderer that adds a freeze check, a device list for the surface workaround and configured
 * forced codec reuse. It also reports rendered output buffers and decoder fallback.
 */
public final class VideoRenderer extends P5.g_2 {

    public final MainHandlerDispatcher eventLogger;
    public final ExoPlayerConfig rendererConfig;
    public final RendererReportProcessor eventDispatcher;
    /**
     * Volatile, so a change made on another thread reaches the next B0 call. While false, B0
     * rejects every codec without calling N0.
     */
    public volatile boolean started;

    public VideoRenderer(MainHandlerDispatcher mainHandlerDispatcher, ExoPlayerConfig exoPlayerConfig, RendererReportProcessor rendererReportProcessor, Context context, A5.f_2 mediaCodecAdapterFactory, Handler handler, v_2 eventListener) {
        // The config is built in a static helper because it must exist before super() runs, when
        // no field has been assigned yet.
        super(buildConfig(mainHandlerDispatcher, exoPlayerConfig, rendererReportProcessor, context, mediaCodecAdapterFactory, handler, eventListener));
        this.eventLogger = mainHandlerDispatcher;
        this.rendererConfig = exoPlayerConfig;
        this.eventDispatcher = rendererReportProcessor;
        this.started = true;
    }

    private static final P5.f_2 buildConfig(MainHandlerDispatcher eventLogger, ExoPlayerConfig rendererConfig, RendererReportProcessor mediaSourceFactory, Context context, A5.f_2 mediaCodecAdapterFactory, Handler handler, v_2 eventListener) {
        eventLogger.getClass();
        rendererConfig.getClass();
        mediaSourceFactory.getClass();
        context.getClass();
        P5.f_2 configV5 = new P5.f_2(context);
        configV5.b = mediaCodecAdapterFactory;
        configV5.c = 5000L;
        configV5.d = true;
        configV5.e = handler;
        configV5.f = eventListener;
        configV5.g = 50;
        return configV5;
    }

    @Override
    public final boolean B0(j mediaCodecInfo) {
        return started && N0(mediaCodecInfo);
    }

    /**
     * The check runs only when freeze recovery is on and an output time is set.
     * -9223372036854775807 (Long.MIN_VALUE + 1) means none yet, and without that exclusion it
     * would count as a very old output time. Example: nowUs 2,000,000 and last output 1,400,000
     * give a 600,000 us gap, past the 500,000 limit. nowUs must also exceed l by more than
     * 1,000,000.
     */
    @Override
    public final void I(long nowUs, long lastOutputBufferTimeUs, q flags) throws ExoPlaybackException {
        // Report and fail when no output buffer has been processed for too long.
        if (rendererConfig.attemptVideoFreezeRecovery && lastOutputBufferTimeUs != -9223372036854775807L && lastOutputBufferTimeUs + 500000 < nowUs && this.l + 1000000 < nowUs) {
            String str;

            j codecInfo = this.x0;
            if (codecInfo != null) {
                str = codecInfo.a;
            } else {
                str = null;
            }
            // The event is dispatched before the throw, so it goes out even though the renderer
            // then fails. With no codec info the name prints as null.
            AdDiscardedEvent discardEvent = new AdDiscardedEvent(ErrorCode2.General, "Video decoder got stuck while using coded " + str + ",  last processed output buffer time was " + (nowUs - lastOutputBufferTimeUs) + " us ago");
            this.eventLogger.dispatchEvent(discardEvent);
            throw g(new IllegalStateException("Renderer is stuck, last processed output buffer time was " + (nowUs - lastOutputBufferTimeUs) + " us ago"), flags, true, 4003);
        }
    }

    /**
     * Returns true if the superclass does, or if Build.MODEL or Build.DEVICE exactly matches a
     * configured entry. An empty list leaves only the superclass answer.
     */
    @Override
    public final boolean I0(String str) {
        str.getClass();
        if (super.I0(str)) {
            return true;
        }

        List<BaseConfig> buildCodecConfigs = rendererConfig.devicesRequiringSurfaceWorkaround;

        if (buildCodecConfigs.isEmpty()) {
            return false;
        }

        Iterator it = buildCodecConfigs.iterator();
        while (it.hasNext()) {
            BaseConfig next = (BaseConfig) it.next();
            if (next instanceof ModelName) {
                p_2 deviceDetails = DeviceInfo.details;
                String str2 = Build.MODEL;
                // A null build value is compared as "unknown", so an entry with that name matches
                // such a device.
                if (str2 == null) {
                    str2 = "unknown";
                }
                if (str2.equals(((ModelName) next).name)) {
                    return true;
                }
            } else if (next instanceof DeviceName) {
                p_2 deviceDetails = DeviceInfo.details;
                String str3 = Build.DEVICE;
                if (str3 == null) {
                    str3 = "unknown";
                }
                if (str3.equals(((DeviceName) next).name)) {
                    return true;
                }
            } else {
                // Any entry other than ModelName or DeviceName throws, so the list may hold only
                // those two.
                throw new NoWhenBranchMatchedException();
            }
        }
        return false;
    }

    /**
     * When e is nonzero, the codec is reused anyway if every flag set in e is covered by the
     * configured force-reuse reasons.
     */
    @Override
    public final d_2 K(j decoderInfo, q data, q other) {

        decoderInfo.getClass();
        data.getClass();
        d_2 decoderReuseEvaluation = super.K(decoderInfo, data, other);

        String codecName = decoderInfo.a;
        codecName.getClass();
        Iterable forceReuseVideoCodecReasons = rendererConfig.forceReuseVideoCodecReasons;
        forceReuseVideoCodecReasons.getClass();
        EventDispatcher dispatcher = eventLogger;
        dispatcher.getClass();

        int evaluationResult = decoderReuseEvaluation.e;
        if (evaluationResult != 0) {
            // Example: e = 0b0110 with force flags 0b1110 ORs to 0b1110, which equals the flags,
            // so reuse is forced. e = 0b0111 leaves 0b0001 uncovered and falls through. An empty
            // list gives flags 0, which never covers a nonzero e.
            int forceReuseFlags = 0;
            for (ForceReuseVideoCodecReason entry : (Iterable<ForceReuseVideoCodecReason>) forceReuseVideoCodecReasons) {
                forceReuseFlags = forceReuseFlags | ReuseReasonFlags.toFlag(entry);
            }

            // Reuse anyway when every discard reason is covered by a configured force-reuse reason.
            if ((evaluationResult | forceReuseFlags) == forceReuseFlags) {
                // The message names only reasons whose whole flag is set in e.
                List forceReuseVideoCodecReasons2 = new ArrayList();

                for (Object obj : forceReuseVideoCodecReasons) {
                    int i = ReuseReasonFlags.toFlag((ForceReuseVideoCodecReason) obj);
                    if ((evaluationResult & i) == i) {
                        forceReuseVideoCodecReasons2.add(obj);
                    }
                }

                String message = "Force reusing codec \"" + codecName + "\" because ForceReuseVideoCodecReason: " + o_2.s0(forceReuseVideoCodecReasons2, ", ", null, null, null, 62);
                AdDiscardedEvent info = new AdDiscardedEvent(ErrorCode2.General, message);
                dispatcher.dispatchEvent(info);
                // Returns a new evaluation with a, b and c copied, 2 as its fourth value and e
                // cleared to 0.
                return new d_2(decoderReuseEvaluation.a, decoderReuseEvaluation.b, decoderReuseEvaluation.c, 2, 0);
            }
        }

        // This is also reached when forcing did not apply. e is logged as its raw integer.
        if (decoderReuseEvaluation.d == 0) {
            Info info2 = new Info("Unable to reuse codec " + decoderInfo + " for reasons: " + decoderReuseEvaluation.e);
            dispatcher.dispatchEvent(info2);
        }

        return decoderReuseEvaluation;
    }

    @Override
    public final void R0(A5.h_2 codecAdapter, int index, long presentationTimeUs, long releaseTimeNs) {
        codecAdapter.getClass();
        // The report is sent only after the superclass call returns without throwing.
        super.R0(codecAdapter, index, presentationTimeUs, releaseTimeNs);
        OutputBufferRenderedEvent videoOutputEvent = OutputBufferRenderedEvent.INSTANCE;
        this.eventDispatcher.report(this.b, videoOutputEvent);
    }

    @Override // P5.g_2
    public final void h0(j decoderInfo, MediaCodecRenderer$DecoderInitializationException mediaCodecRenderer$DecoderInitializationException, j mediaCodecInfo) {
        mediaCodecRenderer$DecoderInitializationException.getMessage();
        // Without a codec to fall back to, nothing is reported.
        if (mediaCodecInfo == null) {
            return;
        }
        DecoderFallbackEvent fallbackEvent = new DecoderFallbackEvent(decoderInfo, mediaCodecRenderer$DecoderInitializationException, mediaCodecInfo);
        this.eventDispatcher.report(this.b, fallbackEvent);
    }

    @Override // P5.g_2
    public final List o0(List audioPriorityList) {
        // Ordering is left entirely to the configured function, called with MediaType.Video. Its
        // result is returned unchanged.
        List sortedRenderers = (List) rendererConfig.overrideCodecInfosPriority.invoke(MediaType.Video, audioPriorityList);
        return sortedRenderers;
    }
}
