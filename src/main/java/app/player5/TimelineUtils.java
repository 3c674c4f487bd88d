/*
 * Looks up media3 timeline windows and periods by a source ID that each MediaItem carries as its
 * localConfiguration tag, and builds an ExoPlayerConfig from the player settings. A lookup by
 * period goes from period uid to period, window index, window, media item and finally ID,
 * returning null at the first missing step. Lookups by ID scan windows in order and stop at the
 * first match.
 */
package app.player5;

import media.config.PlaybackConfig;
import media.config.PlayerConfig;
import media.config.TweaksConfig;

import app.decoder.DecoderConfig;

import media.model.MediaType;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import app.selection.ServiceLocator;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.LocalConfiguration;
import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public abstract class TimelineUtils {
    public static final ServiceLocator cache = new ServiceLocator(25);

    public static final String getSourceId(MediaItem mediaItem) {
        String id;
        mediaItem.getClass();
        LocalConfiguration localConfig = mediaItem.localConfiguration;
        String sourceId = null;
        if (localConfig != null) {
            // The tag is cast to String, so a tag of another type throws ClassCastException here.
            id = (String) localConfig.tag;
        } else {
            id = null;
        }
        if (id != null) {
            sourceId = id;
        }
        // A missing local configuration and a null tag both end in this NullPointerException.
        if (sourceId == null) {
            throw new NullPointerException("MediaItem has no source ID attached as a tag");
        }
        return sourceId;
    }

    public static final String getSourceIdForPeriod(Timeline arrayList, MediaPeriodId timelinePeriod) {
        arrayList.getClass();
        timelinePeriod.getClass();
        Object uid = timelinePeriod.periodUid;
        uid.getClass();
        // getWindow returns the Period for this uid, or null when the timeline has none; its
        // windowIndex then picks the window.
        Timeline.Period timelinePeriod2 = getWindow(arrayList, uid);
        if (timelinePeriod2 != null) {
            Timeline.Window window = getWindowAt(arrayList, timelinePeriod2.windowIndex);
            if (window == null) {
                return null;
            }
            MediaItem item = window.mediaItem;
            if (item != null) {
                return getSourceId(item);
            }
            return null;
        }
        return null;
    }

    public static final ExoPlayerConfig buildPlaybackRequest(PlayerConfig settings, boolean pauseAtEndOfMediaItems) {
        TweaksConfig tweaks = settings.getTweaksConfig();
        List surfaceWorkaroundDevices = tweaks.getDevicesThatRequireSurfaceWorkaround();
        PlaybackConfig playback = settings.getPlaybackConfig();
        boolean handleAudioFocus = playback.getHandleAudioFocus();
        boolean handleAudioBecomingNoisy = playback.getHandleAudioBecomingNoisy();
        Set forceReuseVideoCodec = tweaks.getForceReuseVideoCodecReasons();
        Double releaseTimeout = tweaks.getReleasePlayerTimeout();
        Double detachTimeout = tweaks.getDetachSurfaceTimeout();
        DecoderConfig decoder = playback.getDecoderConfig();
        decoder.getClass();
        // With no decoder priority provider configured, the codec infos keep their order.
        Function2<MediaType, List<?>, List<?>> dispatcher = (mediaType, codecInfos) -> codecInfos;
        // Read from the decoder config and passed as the last constructor argument.
        boolean decoderEnabled = decoder.delayDecodingUntilPlayback;
        boolean attemptVideoFreezeRecovery = tweaks.getAttemptVideoFreezeRecovery();
        boolean parseSubtitlesDuringExtraction = tweaks.getParseSubtitlesDuringExtraction();

        return new ExoPlayerConfig(surfaceWorkaroundDevices, pauseAtEndOfMediaItems, handleAudioFocus, handleAudioBecomingNoisy, forceReuseVideoCodec, releaseTimeout, detachTimeout, dispatcher, attemptVideoFreezeRecovery, parseSubtitlesDuringExtraction, decoderEnabled);
    }

    public static Timeline.Period getWindow(Timeline arrayList, Object ell) {
        arrayList.getClass();
        ell.getClass();
        // getIndexOfPeriod returns C.INDEX_UNSET, which is negative, for an unknown uid, so that
        // case returns null here.
        int indexOfPeriod = arrayList.getIndexOfPeriod(ell);
        if (indexOfPeriod < 0 || indexOfPeriod >= arrayList.getPeriodCount()) {
            return null;
        }
        // Fills a new Period on each call; false leaves the period's id and uid fields unset.
        return arrayList.getPeriod(indexOfPeriod, new Timeline.Period(), false);
    }

    public static final Timeline.Window getWindowAt(Timeline arrayList, int i) {
        arrayList.getClass();
        // Out-of-range indices, including any index on an empty timeline, give null instead of an
        // exception.
        if (i < 0 || i >= arrayList.getWindowCount()) {
            return null;
        }
        // A default position projection of 0 leaves the window's default position as the timeline
        // gives it.
        Timeline.Window window = arrayList.getWindow(i, new Timeline.Window(), 0L);
        window.getClass();
        return window;
    }

    public static final Pair findWindowEntry(Timeline timeline, String str) {
        // One Window object is reused for every index, so the returned Pair holds that same
        // object, filled for the matching index.
        Timeline.Window window = new Timeline.Window();
        int windowCount = timeline.getWindowCount();
        for (int i = 0; i < windowCount; i++) {
            timeline.getWindow(i, window);
            MediaItem mediaItem = window.mediaItem;
            // Every window scanned before a match must carry a media item with a source ID, or
            // this line or getSourceId throws.
            mediaItem.getClass();
            if (getSourceId(mediaItem).equals(str)) {
                Integer num = i;
                // The Pair's first value is the window index, for example 2 when the third window
                // matches.
                return new Pair(num, window);
            }
        }
        return null;
    }

    public static final boolean isPlaceholderWindow(Timeline.Window timelineWindow) {
        // A window counts as a placeholder when marked so, or when it is dynamic and has no
        // manifest. A static window with no manifest is not one.
        return timelineWindow.isPlaceholder || (timelineWindow.manifest == null && timelineWindow.isDynamic);
    }

    public static final Timeline.Window requireWindowBySourceId(Timeline timeline, String str) {
        str.getClass();
        Timeline.Window findWindowBySourceId = findWindowBySourceId(timeline, str);
        if (findWindowBySourceId == null) {
            // Unlike findWindowBySourceId, a missing source ID is an error here.
            throw new NoSuchElementException("No ExoPlayer window found for source with ID ".concat(str));
        }
        return findWindowBySourceId;
    }

    public static final Timeline.Window findWindowBySourceId(Timeline timeline, String str) {
        timeline.getClass();
        str.getClass();
        Pair entry = findWindowEntry(timeline, str);
        if (entry != null) {
            // Drops the window index and keeps only the window.
            return (Timeline.Window) entry.getSecond();
        }
        return null;
    }
}
