package app.ads;

import kotlin.text.Regex;
import vast.MediaFile;

import java.util.List;

public abstract class MediaUtils {
    public static final List<String> FLV_MIME_TYPES = java.util.Collections.singletonList("video/x-flv");
    public static final Regex PERCENT_PATTERN = new Regex("(\\d+)%");
    public static final Regex TIME_PATTERN = new Regex("(\\d+):(\\d+):(\\d+)");

    /**
     * The media file's bitrate, else its maximum bitrate. With neither, returns Long.MAX_VALUE, so
     * the result compares above any real bitrate.
     */
    public static final long getBitrate(MediaFile mediaFile) {
        Integer num = mediaFile.getBitrate();
        if (num == null) {
            num = mediaFile.getMaxBitrate();
            if (num == null) {
                return Long.MAX_VALUE;
            }
        }
        return num.intValue();
    }
}
