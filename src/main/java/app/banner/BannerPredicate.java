/*
 * Reports whether the page section at the pager's current index has a hero-style layout, with the
 * test chosen by kind. Kind 0 accepts a HEROBANNER type, an IMMERSIF banner type or a
 * HEROBANNERFIP type. Every other kind accepts only HEROBANNERFIP. A missing page, a null section
 * list or an out-of-range index gives false.
 */
package app.banner;

import app.content.ContentViewModel;
import app.model2.BannerType;
import app.model2.ListSection;
import app.model2.Page;
import app.model2.SectionType;
import androidx.compose.runtime.IntState;
import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class BannerPredicate implements Function0 {

    public final int kind;
    public final ContentViewModel viewModel;
    public final IntState pagerState;

    public BannerPredicate(ContentViewModel viewModel, IntState pagerState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        ContentViewModel viewModel;

        boolean result;
        Page pageState;
        List sections;
        ListSection selectedSection;
        SectionType layout;

        switch (kind) {
            case 0:
                viewModel = this.viewModel;
                result = false;
                pageState = viewModel.getPageState();
                sections = null;
                if (pageState != null) {
                    List pageSections = pageState.getSections();
                    sections = pageSections;
                    // getOrNull returns null for an index outside the list, which makes all three
                    // tests below fail and leaves the result false.
                    selectedSection = sections != null
                            ? (ListSection) CollectionsKt.getOrNull(
                            sections,
                            this.pagerState.getIntValue())
                            : null;
                } else {
                    selectedSection = null;
                }
                // The tests run in order and stop at the first match. For example, a section with
                // type HEROBANNERFIP and a non-IMMERSIF banner type reaches the last test and
                // yields true.
                if ((selectedSection != null ? selectedSection.getType() : null) == SectionType.HEROBANNER) {
                    result = true;
                } else if ((selectedSection != null ? selectedSection.getBannerType() : null) == BannerType.IMMERSIF) {
                    result = true;
                } else {
                    layout = selectedSection != null ? selectedSection.getType() : null;
                    if (layout == SectionType.HEROBANNERFIP) {
                        result = true;
                    }
                }
                return Boolean.valueOf(result);

            default:
                viewModel = this.viewModel;
                result = false;
                pageState = viewModel.getPageState();
                if (pageState != null && (sections = pageState.getSections()) != null) {
                    selectedSection = (ListSection) CollectionsKt.getOrNull(
                            sections,
                            this.pagerState.getIntValue());
                } else {
                    selectedSection = null;
                }
                layout = selectedSection != null ? selectedSection.getType() : null;
                // Example: kind 3 with a HEROBANNER section returns false here, though kind 0
                // returns true for the same section.
                if (layout == SectionType.HEROBANNERFIP) {
                    result = true;
                }
                return Boolean.valueOf(result);
        }
    }
}
