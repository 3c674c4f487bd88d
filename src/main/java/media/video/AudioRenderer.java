/*
 * Plays audio through media3's codec-based audio renderer but lets the app reorder the decoders it
 * may use. The constructor fixes the codec selector and stores the priority function. When media3
 * picks a decoder it calls getDecoderInfos, which takes the superclass's candidates and returns
 * whatever the function makes of them.
 */
package media.video;

import android.content.Context;
import android.os.Handler;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import app.player5.RendererReportProcessor;
import java.util.List;
import kotlin.jvm.functions.Function2;
import media.model.MediaType;

/**
 * The audio renderer that RenderersFactory builds beside VideoRenderer: the same codec adapter
 * factory and decoder fallback, with the decoder list ordered by the configured priority function.
 */
public final class AudioRenderer extends MediaCodecAudioRenderer {

    public final RendererReportProcessor eventDispatcher;
    /**
     * Takes the media type and the candidate decoder list and must return a List of
     * MediaCodecInfo, since its result is cast to one unchecked.
     */
    public final Function2 overrideCodecInfosPriority;

    public AudioRenderer(Context context, MediaCodecAdapter.Factory codecAdapterFactory, Handler handler, AudioRendererEventListener eventListener, AudioSink audioSink, RendererReportProcessor eventDispatcher, Function2 overrideCodecInfosPriority) {
        // The true turns on media3's decoder fallback, so if one decoder fails to start the next
        // in the returned list is tried.
        super(context, codecAdapterFactory, MediaCodecSelector.DEFAULT, true, handler, eventListener, audioSink);
        this.eventDispatcher = eventDispatcher;
        this.overrideCodecInfosPriority = overrideCodecInfosPriority;
    }

    @Override
    protected List<MediaCodecInfo> getDecoderInfos(MediaCodecSelector mediaCodecSelector, Format format, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> decoderInfos = super.getDecoderInfos(mediaCodecSelector, format, requiresSecureDecoder);
        // The order returned decides which decoder is tried first; for example, if the superclass
        // gives [A, B] and the function returns [B, A], B is tried before A.
        return (List<MediaCodecInfo>) overrideCodecInfosPriority.invoke(MediaType.Audio, decoderInfos);
    }
}
