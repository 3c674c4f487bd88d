package thumbnails;

import android.net.Uri;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UriUtil;
import androidx.media3.extractor.text.CuesWithTiming;

import app.thumbnail2.Thumbnail;

/**
 * Turns one cue of a WebVTT thumbnail track into a Thumbnail. The cue text names the image, relative
 * to the track's URI, with an optional "#xywh=x,y,w,h" fragment giving the tile inside it; a value
 * the fragment does not give stays -1.
 */
public abstract class ThumbnailMapper {

    /**
     * Null for a cue without text. Times go from microseconds to seconds.
     */
    public static Thumbnail toThumbnail(CuesWithTiming cues, String baseUri) {
        if (cues.cues.isEmpty()) {
            return null;
        }
        Cue cue = cues.cues.get(0);
        if (cue.text == null) {
            return null;
        }
        String text = cue.text.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        int hash = text.indexOf('#');
        String path = hash < 0 ? text : text.substring(0, hash);
        int[] rect = {-1, -1, -1, -1};
        if (hash >= 0) {
            String fragment = text.substring(hash + 1);
            int eq = fragment.indexOf('=');
            if (eq > 0) {
                String letters = fragment.substring(0, eq);
                String[] values = fragment.substring(eq + 1).split(",");
                for (int i = 0; i < letters.length() && i < values.length; i++) {
                    int slot = "xywh".indexOf(letters.charAt(i));
                    if (slot >= 0) {
                        try {
                            rect[slot] = Integer.parseInt(values[i].trim());
                        } catch (NumberFormatException ignored) {
                            // a value that is not a number stays -1
                        }
                    }
                }
            }
        }
        Uri uri = UriUtil.resolveToUri(baseUri, path);
        double start = cues.startTimeUs / 1_000_000.0;
        double end = (cues.startTimeUs + cues.durationUs) / 1_000_000.0;
        return new Thumbnail(start, end, rect[0], rect[1], rect[2], rect[3], uri, text);
    }
}
