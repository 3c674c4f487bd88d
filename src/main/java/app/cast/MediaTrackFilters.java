/*
 * Selects the audio tracks or the text tracks from a MediaStatus's media info. It returns an empty
 * list when the status, its media info or its track list is null.
 */
package app.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class MediaTrackFilters {
    public static final List getAudioTracks(MediaStatus status) {
        MediaInfo mediaInfo;
        List<MediaTrack> mediaTracks;
        if ((status == null) || (mediaInfo = status.getMediaInfo()) == null || (mediaTracks = mediaInfo.getMediaTracks()) == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList<MediaTrack> audioTracks = new ArrayList<>();
        for (MediaTrack track : mediaTracks) {
            // Type 2 is MediaTrack.TYPE_AUDIO; matching tracks keep their order from the source
            // list.
            if (track.getType() == 2) {
                audioTracks.add(track);
            }
        }
        return audioTracks;
    }

    public static final List getTextTracks(MediaStatus status) {
        MediaInfo mediaInfo;
        List<MediaTrack> mediaTracks;
        if ((status == null) || (mediaInfo = status.getMediaInfo()) == null || (mediaTracks = mediaInfo.getMediaTracks()) == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList<MediaTrack> textTracks = new ArrayList<>();
        for (MediaTrack track : mediaTracks) {
            // Type 1 is MediaTrack.TYPE_TEXT.
            if (track.getType() == 1) {
                textTracks.add(track);
            }
        }
        // keep only text tracks whose subtype is one of the accepted ones
        ArrayList<MediaTrack> supportedTextTracks = new ArrayList<>();
        for (MediaTrack track : textTracks) {
            // Only subtypes 0, 1, 2 and -1 pass, so a text track of subtype 3 is dropped and the
            // result can be empty even when text tracks exist.
            if (kotlin.collections.SetsKt.setOf(new Integer[]{0, 2, 1, -1}).contains(track.getSubtype())) {
                supportedTextTracks.add(track);
            }
        }
        return supportedTextTracks;
    }
}
