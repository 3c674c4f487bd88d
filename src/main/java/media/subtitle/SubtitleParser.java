/*
 * Parses a whole subtitle byte array with media3 and keeps only the cues that ThumbnailMapper can
 * turn into a Thumbnail, passing the string along to each mapping. Decoder failures surface as
 * IOException, and the result is a new list in cue order.
 */
package media.subtitle;

import app.thumbnail2.Thumbnail;

import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleDecoderException;
import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import thumbnails.ThumbnailMapper;

public final class SubtitleParser {
    public final androidx.media3.extractor.text.SubtitleParser parser;

    public SubtitleParser(androidx.media3.extractor.text.SubtitleParser parser) {
        parser.getClass();
        this.parser = parser;
    }

    /**
     * A null string fails at once with NullPointerException, and a null array fails when its
     * length is read.
     */
    public final ArrayList parse(String str, byte[] bArr) throws IOException {
        str.getClass();
        try {
            // the parser throws this checked exception without declaring it
            if (false) {
                throw (SubtitleDecoderException) null;
            }
            ImmutableList.Builder<CuesWithTiming> listBuilder = ImmutableList.builder();
            // All cue groups from offset 0 to the full length are collected by the callback before
            // any mapping starts.
            this.parser.parse(bArr, 0, bArr.length, OutputOptions.allCues(), listBuilder::add);
            ImmutableList<CuesWithTiming> build = listBuilder.build();
            ArrayList arrayList = new ArrayList();
            ListIterator listIterator = build.listIterator(0);
            while (listIterator.hasNext()) {
                CuesWithTiming item = (CuesWithTiming) listIterator.next();
                item.getClass();
                Thumbnail thumbnail = ThumbnailMapper.toThumbnail(item, str);
                // Items that map to null are skipped, so the list can be shorter than the cue
                // count, or empty.
                if (thumbnail != null) {
                    arrayList.add(thumbnail);
                }
            }
            return arrayList;
        } catch (SubtitleDecoderException e2) {
            throw new IOException(e2);
        }
    }
}
