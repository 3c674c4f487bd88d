package tracks;

import app.selection.BaseTrackSource;

import alsania.SourceBundle;
import alsania.PlayerSource;
import alsania.SourceResolver;
import alsania.CastPlayerContract;
import alsania.PlayerEnvironment;

import app.warnings.SourceWarningCode;

import androidx.media3.common.Format;

import app.player5.PlaybackController;

import app.player.selection.AdaptiveTrackSelector;

import audio.AudioQuality;

import dispatch.MainHandlerDispatcher;

import media.model.Identifiable;

import java.util.UUID;

/**
 * The playlist's audio quality list (no file holds the class; ComponentFactory2 case 3 builds it for
 * the audio renderer, index 1): the audio twin of VideoTrackMapper, turning audio formats into
 * AudioQuality entries and reporting formats that were filtered out as warnings.
 */
public final class DefaultTrackSource extends BaseTrackSource {
    public DefaultTrackSource(int i, Identifiable identifiable, MainHandlerDispatcher mainHandlerDispatcher, SourceResolver sourceResolver, PlayerEnvironment playerEnvironment, PlaybackController playbackController, AdaptiveTrackSelector adaptiveTrackSelector) {
        super(i, identifiable, mainHandlerDispatcher, sourceResolver, playerEnvironment, playbackController, adaptiveTrackSelector);
    }

    @Override
    public final Identifiable adjustFormat(Identifiable identifiable, String label) {
        AudioQuality audioQuality = (AudioQuality) identifiable;
        return new AudioQuality(audioQuality.getId(), label, audioQuality.getBitrate(), audioQuality.getAverageBitrate(), audioQuality.getPeakBitrate(), audioQuality.getCodec(), audioQuality.getChannelCount());
    }

    @Override
    public final boolean isSupported(String mimeType) {
        return mimeType != null && mimeType.contains("audio");
    }

    @Override
    public final void applyFormat(CastPlayerContract castPlayerContract, Format format) {
        if (castPlayerContract != null) {
            String message = "The audio quality with ID " + format.id + ", codecs " + format.codecs + " and bitrate " + format.bitrate + " was filtered out of the playback session";
            app.playback.events.Warning warning = new app.playback.events.Warning(SourceWarningCode.MediaFiltered, message, null);
            SourceBundle player = ((PlayerSource) castPlayerContract).getSession();
            if (player == null) {
                throw new IllegalStateException("The source is not attached to any player");
            }
            player.getDeficiencyService().getEventEmitter().dispatchEvent(warning);
        }
    }

    @Override
    public final Identifiable createFormat(Format format) {
        String id = format.id;
        // The label is the bitrate in kbps, as the video list's carries it after the size.
        String label = (format.bitrate / 1000) + "kbps";
        return new AudioQuality(id == null ? UUID.randomUUID().toString() : id, label, format.bitrate, format.averageBitrate, format.peakBitrate, format.codecs, format.channelCount);
    }
}
