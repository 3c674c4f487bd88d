/*
 * Click action for a banner slot. With a channel present and the load state LOADED, it takes the
 * channel's first call-to-action, records the click, and passes that action with the channel's
 * parental-lock flag to onChannelReady.toggleLike. In every other case it falls back to the slot.
 * A REPRISEDELECTURE slot on an unconfigured view model navigates to the dialogs' image URL when
 * there is one.
 */
package app.banner;

import app.account.GlobalViewModel;
import app.content.ContentViewModel;
import app.core.ItemClickTrackingKt;
import kotlin.collections.CollectionsKt;
import app.model2.ListSection;
import app.model2.PageCta;
import app.model2.PageItem;
import app.model2.SectionLoadState;
import app.model2.SectionStyle;
import app.nav.HostController;
import app.util5.LayoutHelper;
import androidx.compose.runtime.State;
import kotlin.Unit;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class BannerLoadAction implements Function0 {
    public final PageItem channel;
    public final ContentViewModel viewModel;
    public final LikeHandler onChannelReady;
    public final ListSection slot;
    public final GlobalViewModel dialogs;
    public final State loadState;
    public final HostController context;

    public BannerLoadAction(PageItem channel, ContentViewModel viewModel,
                            LikeHandler onChannelReady, ListSection slot,
                            GlobalViewModel dialogs, State loadState,
                            HostController context) {
        this.channel = channel;
        this.viewModel = viewModel;
        this.onChannelReady = onChannelReady;
        this.slot = slot;
        this.dialogs = dialogs;
        this.loadState = loadState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        ListSection section;
        PageItem channel;
        ArrayList cta;
        PageCta cta2;
        boolean locked;
        String url;

        ContentViewModel vm = this.viewModel;
        channel = this.channel;
        // A non-null channel whose load state is anything other than LOADED also takes the else
        // branch, not just a null channel.
        if (channel != null && loadState.getValue() == SectionLoadState.LOADED) {
            cta = channel.getCta();
            // A null or empty CTA list does nothing at all: no click tracking and no toggleLike
            // call.
            if (cta != null && (cta2 = (PageCta) CollectionsKt.firstOrNull((List) cta)) != null) {
                // The modules (analytics) learn of the click on the item.
                ItemClickTrackingKt.trackItemClick(vm.getAppContainer().getActionHistory(), channel);
                locked = channel.getParentalLocked();
                onChannelReady.toggleLike(cta2, locked);
            }
        } else {
            section = this.slot;
            // Any other slot style, or a configured view model, ends the action without effect.
            if (section.getStyle() == SectionStyle.REPRISEDELECTURE && !vm.isConfigured()) {
                url = this.dialogs.getImageUrl();
                // A null URL ends the action without navigating.
                if (url != null) {
                    LayoutHelper.navigateSafely(this.context, url, null);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
