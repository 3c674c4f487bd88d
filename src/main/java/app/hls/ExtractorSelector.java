/*
 * Chooses a k_2 extractor for the input. When sniffHeader is set, it builds a candidate order from
 * the types derived from flags.o, the map and the URI, then seven default types. It lets each
 * candidate's extractor sniff the input and keeps the first that accepts. If none accepts, it
 * falls back to the rejected extractor of a preferred type. Otherwise the superclass makes the
 * choice. In both cases a chosen l6.h_2 is rebuilt with trackCount OR-ed into its flags.
 */
package app.hls;

import R5.h_2;
import R5.k_2;
import android.net.Uri;
import app.ui.screen.m_2;
import app.ui.screen.q;
import ig.o_2;
import j5.D_2;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import q5.v_2;

public final class ExtractorSelector extends w5.b_2 {
    public final boolean sniffHeader;
    public final int trackCount;

    public ExtractorSelector(boolean sniffHeader) {
        // trackCount is always 4, whatever the argument. It is only used as a bit OR-ed into
        // l6.h_2 flags below.
        this.trackCount = 4;
        this.sniffHeader = sniffHeader;
    }

    @Override  // w5.b_2
    public final w5.a b(Uri uri, q flags, List list, D_2 extractorContext, Map map, h_2 input, v_2 playerInfo) {
        w5.a extractorSelectedResult;
        Objects.requireNonNull(uri);
        Objects.requireNonNull(flags);
        Objects.requireNonNull(extractorContext);
        Objects.requireNonNull(map);
        Objects.requireNonNull(playerInfo);
        if(this.sniffHeader) {
            // Each of these three types is -1 when unknown, as the checks below treat -1 as
            // absent.
            int formatType = m_2.n(flags.o);
            int headerType = m_2.o(map);
            int uriType = m_2.p(uri);
            ArrayList order = new ArrayList();
            w5.b_2.a(formatType, order);
            w5.b_2.a(headerType, order);
            w5.b_2.a(uriType, order);
            // The loop reads the first seven entries of w5.b_2.c, so that array must hold at least
            // seven.
            int[] defaults = w5.b_2.c;
            for(int i = 0; i < 7; ++i) {
                w5.b_2.a(defaults[i], order);
            }

            List candidates = o_2.R0(order);
            k_2 fallback = null;
            // The first known type of the format, the URI or the headers; 11 when none is known.
            Integer preferred = formatType == -1 ? null : Integer.valueOf(formatType);
            // For example, formatType -1, uriType 7 and headerType 2 give fallbackType 7. Here the
            // URI type wins, although the header type is tried earlier in the sniffing order.
            int fallbackType;
            if(preferred != null) {
                fallbackType = preferred;
            }
            else if((uriType == -1 ? null : Integer.valueOf(uriType)) != null) {
                fallbackType = uriType;
            }
            else {
                Integer headerPreferred = headerType == -1 ? null : Integer.valueOf(headerType);
                if(headerPreferred != null) {
                    fallbackType = headerPreferred;
                }
                else {
                    fallbackType = 11;
                }
            }

            // The input's field f is set to 0 here and again after every attempt, so each
            // extractor sniffs from the same starting state.
            input.f = 0;
            Iterator iterator = ((Iterable) o_2.c0(candidates).b).iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    // This is reached only when no candidate accepted. fallback holds the
                    // extractor of fallbackType if that type was among the candidates; otherwise
                    // requireNonNull throws NullPointerException.
                    extractorSelectedResult = new w5.a(Objects.requireNonNull(fallback), flags, extractorContext);
                    break;
                }

                int fileType = ((Number) iterator.next()).intValue();
                k_2 extractor = d(fileType, flags, list, extractorContext);
                Objects.requireNonNull(extractor);
                boolean sniffed;
                try {
                    sniffed = extractor.d(input);
                }
                catch(EOFException e) {
                    sniffed = false;
                }
                finally {
                    input.f = 0;
                }

                if(sniffed) {
                    extractorSelectedResult = new w5.a(extractor, flags, extractorContext);
                    break;
                }

                // The rejected extractor of the preferred type is kept so the fallback reuses it
                // rather than creating another.
                if(fileType == fallbackType) {
                    fallback = extractor;
                }
            }
        }
        else {
            extractorSelectedResult = super.b(uri, flags, list, extractorContext, map, input, playerInfo);
        }

        k_2 selected = extractorSelectedResult.a;
        if(selected instanceof l6.h_2) {
            l6.h_2 original = (l6.h_2) selected;
            // Reading P makes sure l6.h_2 is initialized.
            Object ignored = l6.h_2.P;
            // The copy keeps every field but ORs 4 into the flags. For example, b = 0 becomes 4,
            // while b = 5 (binary 101) stays 5.
            l6.h_2 replacement = new l6.h_2(original.a_6, original.b | this.trackCount, original.k, original.c, original.d, original.q);
            return new w5.a(replacement, extractorSelectedResult.b, extractorSelectedResult.c);
        }

        return extractorSelectedResult;
    }

    @Override  // w5.b_2
    public final w5.a c(Uri uri, q flags, List list, D_2 extractorContext, Map map, h_2 input, v_2 playerInfo) {
        // c forwards to b, so both entry points share the selection and the l6.h_2 rebuild.
        return this.b(uri, flags, list, extractorContext, map, input, playerInfo);
    }
}
