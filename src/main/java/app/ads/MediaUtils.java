package app.ads;

import app.text.PatternRegex;
import app.util5.CollectionUtils;
import app.vast.model.MediaFile;

import java.util.List;

public abstract class MediaUtils {
    public static final List<String> FLV_MIME_TYPES = CollectionUtils.listOf("video/x-flv");
    public static final PatternRegex PERCENT_PATTERN = new PatternRegex("(\\d+)%");
    public static final PatternRegex TIME_PATTERN = new PatternRegex("(\\d+):(\\d+):(\\d+)");

    /**
     * Prefers duration, then fallbackDuration. With neither, returns Long.MAX_VALUE, so the result
     * compares above any real duration.
     */
    public static final long getDuration(MediaFile mediaFile) {
        Integer num = mediaFile.duration;
        if (num == null) {
            num = mediaFile.fallbackDuration;
            if (num == null) {
                return Long.MAX_VALUE;
            }
        }
        return num.intValue();
    }
}
