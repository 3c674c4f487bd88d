/*
 * Composes the banner screen body: an optional background section, the ImmersiveBanner, and then
 * one of two branches. When showLoading is set and the content view model is not configured, it
 * shows the page title and a connect screen. Otherwise it builds a modifier with a focus
 * requester, a focus-change handler and a key handler, and hands a TvPageLazyColumn slot to
 * SearchUiKt.renderTextField. The three handlers are stored through the composer and rebuilt only
 * when the inputs they are checked against report a change.
 */
package app.banner;

import androidx.compose.foundation.layout.S_2;
import app.account.AccountViewModel;
import app.account.VideoBannerViewModel;
import app.content.ContentViewModel;
import app.keys.KeyEventHandler;
import app.login2.NavLocals;
import app.model2.Page;
import app.nav.HostController;
import app.ui.banner.BannerComposables;
import app.ui.screen.AppUtilsKt;
import app.ui.search.SearchUiKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import f0.Z_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannerContent implements Function2 {

    public final ContentViewModel viewModel;
    public final MutableState selectedState;
    public final State focusState;
    public final VideoBannerViewModel sheet;
    public final MutableState isFocused;
    public final boolean enabled;
    public final float spacing;
    public final boolean showLoading;
    public final w0.r_2 focusRequester;
    public final F.z_2 keyHandler;
    public final float padding;
    public final AccountViewModel sheetState;
    public final LikeHandler callback;
    public final boolean immersive;
    public final boolean compact;
    public final l1.c_2 textStyle;
    public final Z_2 pagerState;
    public final MutableState result;

    public BannerContent(ContentViewModel viewModel, MutableState selectedState,
                         State focusState, VideoBannerViewModel sheet,
                         MutableState isFocused, boolean enabled, float spacing,
                         boolean showLoading, w0.r_2 focusRequester,
                         F.z_2 keyHandler, float padding,
                         AccountViewModel sheetState, LikeHandler callback,
                         boolean immersive, boolean compact, l1.c_2 textStyle,
                         Z_2 pagerState, MutableState result) {
        this.viewModel = viewModel;
        this.selectedState = selectedState;
        this.focusState = focusState;
        this.sheet = sheet;
        this.isFocused = isFocused;
        this.enabled = enabled;
        this.spacing = spacing;
        this.showLoading = showLoading;
        this.focusRequester = focusRequester;
        this.keyHandler = keyHandler;
        this.padding = padding;
        this.sheetState = sheetState;
        this.callback = callback;
        this.immersive = immersive;
        this.compact = compact;
        this.textStyle = textStyle;
        this.pagerState = pagerState;
        this.result = result;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        s0.n_2 companion;
        s0.p_2 modifier1;
        s0.p_2 modifier2;
        S_2 paddingValues;
        androidx.compose.foundation.layout.j arrangement;
        Page page;
        String title;
        Function1 slotRenderCallback;

        f0.r_2 c = (f0.r_2) composer;
        // When the low two bits of changed equal 2 and c.D() returns true, the whole body is
        // skipped and only c.U() runs. For example, changed 6 gives 6 & 3 = 2.
        if ((((Number) changed).intValue() & 0x3) == 2 && c.D()) {
            c.U();
        } else {
            c.a0(1236695207);
            // The background section is drawn only while heroMissing is false. Otherwise just the
            // immersive banner and one of the branches below appear.
            if (!viewModel.heroMissing) {
                VideoBannerViewModel sheet1 = sheet;
                BannerComposables.BackgroundSection(selectedState, focusState, sheet1, viewModel, c, 566);
            }
            c.p(false);
            // ImmersiveBanner is drawn in both branches, after the background and before the title
            // or list, using isFocused, enabled and spacing.
            BannerComposables.ImmersiveBanner(isFocused, enabled, spacing, c, 6);

            // Both conditions must hold for the title and connect screen. When showLoading is
            // false, the list is always built, whatever the configuration.
            if (showLoading && !viewModel.isConfigured()) {
                c.a0(-316522961);
                page = viewModel.getPageState();
                // A missing page and a null title both fall back to the empty string, so
                // SectionTitle never receives null.
                title = page != null ? page.title : null;
                if (title == null) {
                    title = "";
                }
                BannerComposables.SectionTitle(title, c, 0);
                // The HostController is read through the composer from the
                // NavLocals.localHostController local.
                BannerComposables.ConnectScreen((HostController) c.j(NavLocals.localHostController), c, 0);
                c.p(false);
            } else {
                c.a0(-315694982);
                companion = s0.n_2.a;
                // The modifier is built in a fixed order: the focus requester, then the
                // focus-change handler, then the key handler, then the animation wrapper. Only the
                // final modifier2 reaches the layout.
                s0.p_2 modifier = androidx.compose.ui.focus.a.c(companion, focusRequester);

                c.a0(0x4C5DE2);
                // The FocusChangeHandler is rebuilt when the sheet check reports a change or the
                // stored value is the f0.m_2.a marker. Otherwise the stored instance is reused
                // across recompositions.
                boolean viewModelChanged = c.h(sheet);
                Object cachedHandler = c.O();

                if (viewModelChanged || cachedHandler == f0.m_2.a) {
                    cachedHandler = new FocusChangeHandler(sheet, 1);
                    c.l0(cachedHandler);
                }
                Function1 onFocus = (Function1) cachedHandler;
                c.p(false);
                s0.p_2 modifier5 = androidx.compose.ui.focus.a.d(modifier, onFocus);

                c.a0(0x4C5DE2);
                // Same caching pattern for the key handler, checked against keyHandler and wrapped
                // in a KeyEventHandler of kind 5.
                boolean keyChanged = c.f(keyHandler);
                cachedHandler = c.O();
                if (keyChanged || cachedHandler == f0.m_2.a) {
                    cachedHandler = new KeyEventHandler(5, keyHandler);
                    c.l0(cachedHandler);
                }
                Function1 onKey = (Function1) cachedHandler;
                c.p(false);
                modifier1 = androidx.compose.ui.input.key.a.a(modifier5, onKey);
                modifier2 = AppUtilsKt.withAnimation(modifier1, 0L, 3);
                paddingValues = androidx.compose.foundation.layout.e_2.a(padding, 540, 5);
                arrangement = androidx.compose.foundation.layout.l_2.g(20);

                c.a0(-1224400529);
                // Eleven inputs are checked: viewModel, enabled, sheet, focusRequester,
                // sheetState, callback, immersive, compact, spacing, textStyle and showLoading.
                // The non-short-circuit | makes every check run on each composition, even after an
                // earlier one reports a change. A new TvPageLazyColumn is built when any check
                // reports a change or nothing is stored yet.
                boolean cond = c.h(viewModel);
                boolean enabledChanged = cond | c.g(enabled);
                boolean cacheHit =enabledChanged | c.h(sheet);
                boolean focusRequestManager = cacheHit | c.f(focusRequester);
                boolean sheetStateManager = focusRequestManager | c.h(sheetState);
                boolean textStyleManager = sheetStateManager | c.h(callback);
                boolean likeHandlerManager = textStyleManager | c.g(immersive);
                boolean immersiveManager = likeHandlerManager | c.g(compact);
                boolean compactManager = immersiveManager | c.c(spacing);
                boolean rootId = compactManager | c.f(textStyle);
                boolean showLoadingId = rootId | c.g(showLoading);
                cachedHandler = c.O();
                if (showLoadingId || cachedHandler == f0.m_2.a) {
                    // The new slot handler captures the fifteen values it is given, and it is
                    // stored before it becomes the slot render callback.
                    TvPageLazyColumn slotHandler = new TvPageLazyColumn(
                            spacing, pagerState, selectedState, isFocused, result,
                            textStyle, sheetState, sheet, callback, viewModel,
                            focusRequester, enabled, showLoading, immersive, compact);

                    c.l0(slotHandler);
                    cachedHandler = slotHandler;
                }
                slotRenderCallback = (Function1) cachedHandler;
                c.p(false);
                // renderTextField gets the assembled modifier, the raw keyHandler, the padding
                // values, the arrangement and the cached slot callback. The remaining arguments
                // are null or false.
                SearchUiKt.renderTextField(modifier2, keyHandler, paddingValues, arrangement, null, null, false, null, slotRenderCallback, c, 24576, 488);
                c.p(false);
            }
        }
        return Unit.INSTANCE;
    }
}
