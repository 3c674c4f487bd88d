package app.banner;

import app.content.ContentViewModel;
import app.model2.BannerType;
import app.model2.ListSection;
import app.model2.Page;
import app.model2.SectionLayout;
import f0.Z_2;
import f0.f0_2;
import ig.o_2;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Reports whether the pager's current section shows a hero-style banner. Kind 0 accepts
 * HEROBANNER, IMMERSIF banners and HEROBANNERFIP; any other kind accepts only HEROBANNERFIP.
 */
public final class BannerPredicate implements Function0 {

    public final int kind;
    public final ContentViewModel viewModel;
    public final Z_2 pagerState;

    public BannerPredicate(ContentViewModel viewModel, Z_2 pagerState, int kind) {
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
        SectionLayout layout;

        switch (kind) {
            case 0:
                viewModel = this.viewModel;
                result = false;
                pageState = viewModel.getPageState();
                sections = null;
                // A null page, null sections or no section at the current page all give false.
                if (pageState != null) {
                    List pageSections = pageState.sections;
                    sections = pageSections;
                    selectedSection = sections != null
                            ? (ListSection) o_2.o0(
                            ((f0_2) this.pagerState).e(),
                            sections)
                            : null;
                } else {
                    selectedSection = null;
                }
                // Evaluation stops at the first match. Order does not change the result, because
                // every matching branch sets true.
                if ((selectedSection != null ? selectedSection.layout : null) == SectionLayout.HEROBANNER) {
                    result = true;
                } else if ((selectedSection != null ? selectedSection.bannerType : null) == BannerType.IMMERSIF) {
                    result = true;
                } else {
                    layout = selectedSection != null ? selectedSection.layout : null;
                    if (layout == SectionLayout.HEROBANNERFIP) {
                        result = true;
                    }
                }
                return Boolean.valueOf(result);

            default:
                viewModel = this.viewModel;
                result = false;
                pageState = viewModel.getPageState();
                // This path needs both the page and its sections to be non-null before any lookup.
                if (pageState != null && (sections = pageState.sections) != null) {
                    selectedSection = (ListSection) o_2.o0(
                            ((f0_2) this.pagerState).e(),
                            sections);
                } else {
                    selectedSection = null;
                }
                layout = selectedSection != null ? selectedSection.layout : null;
                if (layout == SectionLayout.HEROBANNERFIP) {
                    result = true;
                }
                return Boolean.valueOf(result);
        }
    }
}
