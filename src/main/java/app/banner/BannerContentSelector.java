package app.banner;

import A.e_2;
import app.content.ContentViewModel;
import app.model2.BannerType;
import app.model2.ListSection;
import app.model2.Page;
import androidx.compose.runtime.State;
import f0.Z_2;
import f0.f0_2;
import ig.o_2;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * Picks which content to show for the pager's current section.
 */
public final class BannerContentSelector implements Function0 {

    public final ContentViewModel viewModel;
    public final e_2 immersiveContent;
    public final e_2 defaultContent;
    public final boolean inSlot;
    public final e_2 emptyContent;
    public final e_2 loadingContent;
    public final Z_2 pagerState;
    public final State isLoading;

    public BannerContentSelector(ContentViewModel viewModel, e_2 immersiveContent,
                                 e_2 defaultContent, boolean inSlot,
                                 e_2 emptyContent, e_2 loadingContent,
                                 Z_2 pagerState, State isLoading) {
        this.viewModel = viewModel;
        this.immersiveContent = immersiveContent;
        this.defaultContent = defaultContent;
        this.inSlot = inSlot;
        this.emptyContent = emptyContent;
        this.loadingContent = loadingContent;
        this.pagerState = pagerState;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke() {
        ListSection selectedSlot;
        e_2 result;
        ContentViewModel viewModel;

        viewModel = this.viewModel;
        Page pageState = viewModel.getPageState();
        selectedSlot = null;

        if (pageState != null) {
            List pageSections = pageState.sections;
            selectedSlot = (ListSection) o_2.o0(
                    ((f0_2) this.pagerState).e(),
                    pageSections
            );
        }

        result = this.immersiveContent;
        // While loading, immersiveContent is returned whatever the section is.
        if (!((Boolean) this.isLoading.getValue()).booleanValue()) {
            BannerType bannerType;
            bannerType = selectedSlot != null ? selectedSlot.bannerType : null;
            result = this.immersiveContent;
            // IMMERSIF sections get defaultContent. Otherwise, emptyContent is chosen only on page
            // 0 with heroMissing set and inSlot false. Every other case gets loadingContent.
            if (bannerType == BannerType.IMMERSIF) {
                result = this.defaultContent;
            } else if (((f0_2) this.pagerState).e() != 0
                    || !viewModel.heroMissing
                    || this.inSlot) {
                result = this.loadingContent;
            } else {
                result = this.emptyContent;
            }
        }
        return result;
    }
}
