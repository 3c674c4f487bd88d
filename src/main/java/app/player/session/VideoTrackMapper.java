/*
 * A video track source that turns media Formats into VideoQuality values and accepts only mime
 * types that contain video. It relabels a quality by copying it with a new label. It reports
 * formats that were dropped as MediaFiltered warnings through the session's deficiency service.
 * Every created quality gets a generated label of size and kbps.
 */
package app.player.session;

import app.selection.BaseTrackSource;

import alsania.SourceBundle;
import alsania.PlayerSource;
import alsania.SourceResolver;
import alsania.CastPlayerContract;
import alsania.PlayerEnvironment;

import app.warnings.SourceWarningCode;

import app.playback.events.Warning;

import androidx.media3.common.Format;

import app.player5.PlaybackController;

import app.player.selection.AdaptiveTrackSelector;

import dispatch.MainHandlerDispatcher;

import media.model.Identifiable;

import java.util.UUID;

public final class VideoTrackMapper extends BaseTrackSource implements TrackDefaults {
    public VideoTrackMapper(int i, Identifiable identifiable, MainHandlerDispatcher mainHandlerDispatcher, SourceResolver sourceResolver, PlayerEnvironment playerEnvironment, PlaybackController playbackController, AdaptiveTrackSelector adaptiveTrackSelector) {
        super(i, identifiable, mainHandlerDispatcher, sourceResolver, playerEnvironment, playbackController, adaptiveTrackSelector);
    }

    @Override
    public final Identifiable adjustFormat(Identifiable identifiable, String label) {
        media.quality.VideoQuality videoQuality = (media.quality.VideoQuality) identifiable;
        return new media.quality.VideoQuality(videoQuality.getId(), label, videoQuality.getBitrate(), videoQuality.getAverageBitrate(), videoQuality.getPeakBitrate(), videoQuality.getCodec(), videoQuality.getFrameRate(), videoQuality.getWidth(), videoQuality.getHeight());
    }

    @Override
    public final boolean isSupported(String mimeType) {
        // A substring test, so any mime type containing video anywhere passes; null never does.
        return mimeType != null && mimeType.contains("video");
    }

    @Override
    public final void applyFormat(CastPlayerContract castPlayerContract, Format format) {
        // A null contract makes this do nothing; otherwise it must be a PlayerSource attached to a
        // session.
        if (castPlayerContract != null) {
            String id = format.id;
            String codecs = format.codecs;
            int width = format.width;
            int height = format.height;
            StringBuilder stringBuilder = new StringBuilder("The video quality with ID ");
            stringBuilder.append(id);
            stringBuilder.append(", codecs ");
            stringBuilder.append(codecs);
            stringBuilder.append(", width ");
            stringBuilder.append(width);
            stringBuilder.append(", height ");
            stringBuilder.append(height);
            stringBuilder.append(" and bitrate ");
            // Values go into the message as stored, so unset Format fields show as null or
            // Format.NO_VALUE.
            String message = stringBuilder.append(format.bitrate).append(" was filtered out of the playback session").toString();
            app.playback.events.Warning warning = new app.playback.events.Warning(SourceWarningCode.MediaFiltered, message, null);
            SourceBundle player = ((PlayerSource) castPlayerContract).getSession();
            // A detached source throws IllegalStateException after the message is built, and no
            // warning is dispatched.
            if (player == null) {
                throw new IllegalStateException("The source is not attached to any player");
            }
            player.getDeficiencyService().getEventEmitter().dispatchEvent(warning);
        }
    }

    @Override
    public final Identifiable createFormat(Format format) {
        int width = format.width;
        int height = format.height;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(width);
        stringBuilder.append("x");
        stringBuilder.append(height);
        stringBuilder.append(", ");
        // Integer division truncates: width 1920, height 1080 and bitrate 4500000 give 1920x1080,
        // 4500kbps, and a bitrate of -1 shows as 0kbps.
        stringBuilder.append(format.bitrate / 1000);
        stringBuilder.append("kbps");
        String id = format.id;
        // A Format without an id gets a random UUID, so repeated calls on it give qualities with
        // different ids.
        return new media.quality.VideoQuality(id == null ? UUID.randomUUID().toString() : id, stringBuilder.toString(), format.bitrate, format.averageBitrate, format.peakBitrate, format.codecs, format.frameRate, format.width, format.height);
    }
}
