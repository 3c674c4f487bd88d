/*
 * Comparator over PageCta entries that sorts by whether each entry's type parses to
 * ConsentAction.regarder.
 */
package app.carousel2;

import app.model2.ContinueWatchingItem;
import app.model2.PageCta;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class StatusComparator implements Comparator {
    public final int kind;
    public final ContinueWatchingItem filter;

    public StatusComparator(ContinueWatchingItem continueWatchingItem, int i) {
        this.kind = i;
        this.filter = continueWatchingItem;
    }

    // Orders entries whose type resolves to "regarder" first.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PageCta cta = (PageCta) obj2;
                // Arguments are swapped so that true sorts first. For a regarder entry a and
                // another entry b, compareValues(false, true) is negative, so a comes before b.
                // With a null filter every pair compares equal, so a stable sort keeps the input
                // order. Either kind gives this result.
                return ComparisonsKt.compareValues(Boolean.valueOf(this.filter != null && ConsentAction.Companion.parse(cta.getType()) == ConsentAction.regarder), Boolean.valueOf(this.filter != null && ConsentAction.Companion.parse(((PageCta) obj).getType()) == ConsentAction.regarder));
            default:
                PageCta cta2 = (PageCta) obj2;
                return ComparisonsKt.compareValues(Boolean.valueOf(this.filter != null && ConsentAction.Companion.parse(cta2.getType()) == ConsentAction.regarder), Boolean.valueOf(this.filter != null && ConsentAction.Companion.parse(((PageCta) obj).getType()) == ConsentAction.regarder));
        }
    }
}
