/*
 * Recomposition lambda that redraws BannerComposables.BannerContent with the captured focus
 * requester, callback, view models and four flags. The changed bits it passes come from the stored
 * flags, not from the composer's argument.
 */
package app.banner;

import app.account.AccountViewModel;
import app.account.VideoBannerViewModel;
import app.content.ContentViewModel;
import app.ui.banner.BannerComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {

    public final FocusRequester focusManager;
    public final LikeHandler callback;
    public final ContentViewModel viewModel;
    public final AccountViewModel sheetState;
    public final VideoBannerViewModel sheet;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    /**
     * flags is fixed at construction and is the only source of the changed bits passed on each
     * redraw.
     */
    public final int flags;

    public DialogContent(FocusRequester focusManager, LikeHandler callback,
                         ContentViewModel viewModel, AccountViewModel sheetState,
                         VideoBannerViewModel sheet, boolean flagA, boolean flagB,
                         boolean flagC, boolean flagD, int flags) {
        this.focusManager = focusManager;
        this.callback = callback;
        this.viewModel = viewModel;
        this.sheetState = sheetState;
        this.sheet = sheet;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value is ignored. The stored flags, with bit 1 set, are passed
        // through updateChangedFlags instead. Example: flags 4 becomes 5 before that call.
        int changedBits = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        // The arguments keep the constructor's order, with the composer and the derived bits last.
        // Swapping the four boolean flags would silently change their meaning in BannerContent.
        BannerComposables.BannerContent(
                focusManager, callback, viewModel, sheetState,
                sheet, flagA, flagB, flagC, flagD, c, changedBits
        );
        return Unit.INSTANCE;
    }
}
