package media.subtitle;

import app.thumbnail2.Thumbnail;

import com.bitmovin.media3.extractor.text.SubtitleDecoderException;

import app.util5.p_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import jg.b_2;

import o6.a;
import o6.k_2;

import thumbnails.ThumbnailMapper;

import util.ListCollector;

import x6.h_2;

/**
 * Turns parsed cues into Thumbnail objects, tagging each one with the given string.
 */
public final class SubtitleParser {
    public final h_2 parser;

    public SubtitleParser(h_2 parser) {
        parser.getClass();
        this.parser = parser;
    }

    /**
     * Parses the whole of bArr. A null str or bArr throws NullPointerException, and decoder
     * failures surface as IOException.
     */
    public final ArrayList parse(String str, byte[] bArr) throws IOException {
        str.getClass();
        try {
            // the parser throws this checked exception without declaring it
            if (false) {
                throw (SubtitleDecoderException) null;
            }
            b_2 listBuilder = p_2.l();
            // Offset 0 and full length, so the entire array is treated as one input.
            this.parser.r(bArr, 0, bArr.length, k_2.c, new ListCollector(listBuilder));
            b_2 build = p_2.f(listBuilder);
            ArrayList arrayList = new ArrayList();
            ListIterator listIterator = build.listIterator(0);
            while (listIterator.hasNext()) {
                a item = (a) listIterator.next();
                item.getClass();
                Thumbnail thumbnail = ThumbnailMapper.toThumbnail(item, str);
                // Cues the mapper turns into null are dropped, so the result may be shorter than
                // the cue list or empty.
                if (thumbnail != null) {
                    arrayList.add(thumbnail);
                }
            }
            return arrayList;
        } catch (SubtitleDecoderException e2) {
            // Wrapped so that callers only need to handle IOException.
            throw new IOException(e2);
        }
    }
}
