/*
 * Maps a MediaStatus to its text tracks through MediaTrackFilters. The argument must be a
 * MediaStatus, or the cast fails.
 */
package app.cast;

import com.google.android.gms.cast.MediaStatus;

import kotlin.jvm.functions.Function1;

public final class MediaStatusSelector implements Function1 {
    @Override
    public final Object invoke(final Object mediaStatus) {
        return MediaTrackFilters.getTextTracks((MediaStatus)mediaStatus);
    }
}
