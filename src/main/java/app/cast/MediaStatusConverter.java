/*
 * Maps a MediaStatus to its audio tracks through MediaTrackFilters, matching the track selector
 * shape that CastPlayer.updateActiveTracks takes.
 */
package app.cast;

import com.google.android.gms.cast.MediaStatus;

import kotlin.jvm.functions.Function1;

public final class MediaStatusConverter implements Function1 {
    @Override
    public final Object invoke(final Object mediaStatus) {
        return MediaTrackFilters.getAudioTracks((MediaStatus)mediaStatus);
    }
}
