/*
 * Chooses which of four BringIntoViewSpec values applies to the page section the pager currently
 * selects. It looks up the section at the pager's index in the view model's page. While loading it
 * picks immersiveContent, for an IMMERSIF banner defaultContent, and emptyContent only on index 0
 * with the hero missing and inSlot false. Every other case gets loadingContent.
 */
package app.banner;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import app.content.ContentViewModel;
import app.model2.BannerType;
import app.model2.ListSection;
import app.model2.Page;
import androidx.compose.runtime.State;
import androidx.compose.runtime.IntState;
import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class BannerContentSelector implements Function0 {

    public final ContentViewModel viewModel;
    public final BringIntoViewSpec immersiveContent;
    public final BringIntoViewSpec defaultContent;
    public final boolean inSlot;
    public final BringIntoViewSpec emptyContent;
    public final BringIntoViewSpec loadingContent;
    public final IntState pagerState;
    public final State isLoading;

    public BannerContentSelector(ContentViewModel viewModel, BringIntoViewSpec immersiveContent,
                                 BringIntoViewSpec defaultContent, boolean inSlot,
                                 BringIntoViewSpec emptyContent, BringIntoViewSpec loadingContent,
                                 IntState pagerState, State isLoading) {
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
        BringIntoViewSpec result;
        ContentViewModel viewModel;

        viewModel = this.viewModel;
        Page pageState = viewModel.getPageState();
        selectedSlot = null;

        if (pageState != null) {
            List pageSections = pageState.getSections();
            // getOrNull yields null for a negative or too-large index, so an out-of-range pager
            // index acts like a missing section instead of throwing.
            selectedSlot = (ListSection) CollectionsKt.getOrNull(
                    pageSections,
                    this.pagerState.getIntValue()
            );
        }

        result = this.immersiveContent;
        // While isLoading holds true, immersiveContent is returned whatever the section is.
        if (!((Boolean) this.isLoading.getValue()).booleanValue()) {
            BannerType bannerType;
            bannerType = selectedSlot != null ? selectedSlot.getBannerType() : null;
            result = this.immersiveContent;
            // Example: not loading, banner type not IMMERSIF, pager index 0, hero missing and
            // inSlot false gives emptyContent. The same case with index 1 gives loadingContent. A
            // null section has no banner type, so it falls through to the index and hero checks.
            if (bannerType == BannerType.IMMERSIF) {
                result = this.defaultContent;
            } else if (this.pagerState.getIntValue() != 0
                    || !viewModel.getHeroMissing()
                    || this.inSlot) {
                result = this.loadingContent;
            } else {
                result = this.emptyContent;
            }
        }
        return result;
    }
}
