/*
 * Helpers for building playback input: a distance for picking the nearest resolution, a window
 * over start-sorted segments, seconds-to-microseconds conversion, ClearKey web keys from hex, and
 * media items and MIME types from a source config. It also runs work on a worker thread and then
 * quits that thread.
 */
package app.media2;

import android.net.Uri;
import android.os.HandlerThread;
import android.util.Base64;

import app.collections.IntIterator;
import app.drm2.ClearKeyConfigEntry;
import app.json.JsonWebKeySet;
import media.ads.factory.PlaybackMetadata;
import app.model.UrlMatcher;
import app.playback.config.TargetSynchronizationConfig;
import app.progression.ProgressionIterator;
import app.proxy.RangeUtils;
import app.selection.ServiceLocator;
import app.serialization.JsonObjectHelpers;
import app.ui.screen.ConfiguredMediaItem;
import app.ui.screen.MediaItemBuilder;
import app.ui.screen.MediaItemConfig;
import app.worker.WorkerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import source.config.SourceConfig;

public abstract class MediaUtils {
    public static final ServiceLocator uriMapper = new ServiceLocator(26);
    public static final ServiceLocator hexMapper = new ServiceLocator(27);
    public static final ServiceLocator urlMapper = new ServiceLocator(28);

    /**
     * Manhattan distance, where smaller means closer; 1920x1080 against 1280x720 gives 640 + 360 =
     * 1000.
     */
    public static final int resolutionDistance(Resolution resolution, Resolution resolution2) {
        resolution.getClass();
        resolution2.getClass();
        return Math.abs(resolution.width - resolution2.width) + Math.abs(resolution.height - resolution2.height);
    }

    /**
     * Expects the segments sorted by start time. It drops everything before the first start at or
     * after j, then keeps starts up to j2, so both ends are inclusive. With starts 0, 5, 10, 15,
     * j=4 and j2=10, the result is 5 and 10.
     */
    public static final ArrayList filterRange(ArrayList arrayList, long j, long j2) {
        ArrayList arrayList2 = new ArrayList();
        boolean z = false;
        for (Object next : arrayList) {
            if (z) {
                arrayList2.add(next);
            } else if (((Segment) next).startTime >= j) {
                arrayList2.add(next);
                z = true;
            }
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object next2 : arrayList2) {
            if (((Segment) next2).startTime <= j2) {
                arrayList3.add(next2);
            } else {
                // The early return relies on the sort order: every later segment would also start
                // after j2.
                return arrayList3;
            }
        }
        return arrayList3;
    }

    /**
     * Truncates to whole milliseconds before scaling, so 1.2345 s becomes 1234 ms and then 1234000
     * µs.
     */
    public static final long secondsToMicros(double d) {
        return (long) (d * 1000.0d) * 1000;
    }

    /** Builds a ClearKey JSON web key; hex key ids and keys are encoded as unpadded base64url. */
    public static final JsonWebKeySet toJsonWebKey(ClearKeyConfigEntry clearKeyConfigEntry, String str) {
        String str2;
        clearKeyConfigEntry.getClass();
        UrlMatcher urlMatcher = new UrlMatcher(3);
        String str3 = clearKeyConfigEntry.kid;
        if (str3 != null) {
            // Odd-length hex gets one leading zero because hexToBytes returns an empty array for
            // odd input; "abc" becomes "0abc", which is two bytes.
            if (str3.length() % 2 != 0) {
                str3 = "0".concat(str3);
            }
            if (str3 == null) {
                str2 = null;
            } else {
                // The flag value 11 is URL_SAFE | NO_WRAP | NO_PADDING.
                str2 = Base64.encodeToString(hexToBytes(str3), 11);
            }
        } else {
            str2 = null;
        }
        // A kid taken from the entry wins; the str argument is used only when the entry has no
        // kid.
        if (str2 != null) {
            str = str2;
        }
        JsonObjectHelpers.put(urlMatcher, "kty", "oct");
        JsonObjectHelpers.put(urlMatcher, "kid", str);
        String str5 = clearKeyConfigEntry.key;
        // Unlike kid, the key is required, so a null key throws here.
        str5.getClass();
        if (str5.length() % 2 != 0) {
            str5 = "0".concat(str5);
        }
        JsonObjectHelpers.put(urlMatcher, "k", Base64.encodeToString(hexToBytes(str5), 11));
        return new JsonWebKeySet(urlMatcher.map);
    }

    /**
     * Reads the hex two digits at a time, high nibble first, so "1f" gives 0x1f. Odd length
     * returns an empty array. A non-hex character counts as -1 through Character.digit, and no
     * error is raised.
     */
    public static final byte[] hexToBytes(String str) {
        str.getClass();
        if (str.length() % 2 != 0) {
            return new byte[0];
        }
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        // Walks i = 0, 2, 4, … below the length; each pair is written to byte i / 2.
        Iterator it = RangeUtils.step(2, RangeUtils.until(0, str.length())).iterator();
        while (((ProgressionIterator) it).hasNext) {
            int nextInt = ((IntIterator) it).nextInt();
            bArr[nextInt / 2] = (byte) (Character.digit(str.charAt(nextInt + 1), 16) + (Character.digit(str.charAt(nextInt), 16) << 4));
        }
        return bArr;
    }

    /**
     * The duration is in seconds and is stored in milliseconds, so 12.5 gives 12500. Null metadata
     * fields leave the config defaults. A null playbackMetadata throws at its first read.
     */
    public static final MediaItemBuilder toMediaItem(SourceConfig sourceConfig, List list, PlaybackMetadata playbackMetadata) {
        sourceConfig.getClass();
        MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
        MediaItemConfig mediaItemConfig = new MediaItemConfig();
        Number duration = playbackMetadata.duration;
        if (duration != null) {
            mediaItemConfig.durationMs = (long) (duration.doubleValue() * 1000.0d);
        }
        TargetSynchronizationConfig maxSync = playbackMetadata.maxSync;
        if (maxSync != null) {
            mediaItemConfig.maxPlaybackRate = maxSync.playbackRate;
        }
        TargetSynchronizationConfig minSync = playbackMetadata.minSync;
        if (minSync != null) {
            mediaItemConfig.minPlaybackRate = minSync.playbackRate;
        }
        mediaItemBuilder.mediaItem = new ConfiguredMediaItem(mediaItemConfig).build();
        String url = sourceConfig.url;
        mediaItemBuilder.uri = url == null ? null : Uri.parse(url);
        mediaItemBuilder.mimeType = mimeTypeOf(sourceConfig);
        if (list != null) {
            // A null list leaves subtitleTracks unset. An empty list sets the shared empty list,
            // and any other list is stored as an unmodifiable copy.
            mediaItemBuilder.subtitleTracks = !list.isEmpty() ? Collections.unmodifiableList(new ArrayList<>(list)) : Collections.EMPTY_LIST;
        }
        return mediaItemBuilder;
    }

    /**
     * Two nulls are equal and null against non-null is not; otherwise obj.equals decides.
     */
    public static final boolean equalsNullSafe(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * The source type's ordinal is looked up in StreamFormatMap. Ordinals past the four mapped
     * ones read as 0 and end in NoWhenBranchMatchedException.
     */
    public static final String mimeTypeOf(SourceConfig sourceConfig) {
        sourceConfig.getClass();
        int i = StreamFormatMap.sourceVersionCases[sourceConfig.type.ordinal()];
        if (i == 1) {
            return "application/dash+xml";
        }
        if (i == 2) {
            return "application/x-mpegURL";
        }
        if (i == 3) {
            return "application/vnd.ms-sstr+xml";
        }
        if (i == 4) {
            return "video/mp4";
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The finally block asks the worker's HandlerThread to quit whether the function returns or
     * throws; the function's result is returned.
     */
    public static final Object runAndQuit(WorkerThread workerThread, Function1 function1) {
        HandlerThread handlerThread = workerThread.handlerThread;
        try {
            return function1.invoke(workerThread);
        } finally {
            handlerThread.quit();
        }
    }
}
