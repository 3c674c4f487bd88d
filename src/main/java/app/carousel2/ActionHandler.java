/*
 * Turns a click on a page action into either a callback call or a side effect, choosing the branch
 * by the ordinal of the stored action enum. Most ordinals pass the stored call-to-action to the
 * callback. Two of them first swap in a retyped value when the item is already in the list or
 * already liked. One ordinal only sets the visibility state and may launch an extras request.
 */
package app.carousel2;

import runtime.BooleanState;

import app.di.AppContainer;
import app.model2.PageCta;
import app.model2.PageItem;
import playback.ExtrasAction;
import app.core.ProxyHolder;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import maps.Enums;

import kotlin.jvm.functions.Function1;

public final class ActionHandler implements Function0 {
    public final AdHolder action;

    public final PageCta entry;
    public final BooleanState visibility;
    public final boolean liked;
    public final boolean inList;
    public final PageItem item;
    public final Function1 callback;
    public final AppContainer itemState;

    public ActionHandler(AdHolder adHolder, AppContainer appContainer, PageItem pageItem, Function1 function1, boolean z, PageCta pageCta, boolean z2, BooleanState booleanState) {
        this.action = adHolder;
        this.itemState = appContainer;
        this.item = pageItem;
        this.callback = function1;
        this.inList = z;
        this.entry = pageCta;
        this.liked = z2;
        this.visibility = booleanState;
    }

    @Override // callbacks.Function0
    public final Object invoke() {
        // Ordinals are compared as raw numbers, so reordering the enum constants changes which
        // branch each action takes.
        switch (this.action.ordinal()) {
            case 7:
                PageCta pageCta = this.entry;
                // When inList is true, the callback gets PageCta.withType(entry,
                // "ma_liste_retirer") instead of the entry as stored.
                this.callback.invoke(this.inList ? PageCta.withType(pageCta, "ma_liste_retirer") : pageCta);
                break;
            case 10:
                // This branch never calls the callback. The visibility flag is set first, so it
                // turns true even when no container or action history exists.
                this.visibility.setValue(Boolean.TRUE);
                AppContainer appContainer = this.itemState;
                if (appContainer != null) {
                    ProxyHolder proxyHolder = appContainer.actionHistory;
                    if (proxyHolder != null) {
                        PageItem pageItem = this.item;
                        proxyHolder.launchCoroutine(new ExtrasAction(Enums.mapOf("assetId", pageItem.id), 0));
                        break;
                    }
                }
                break;
            case 11:
                Function1 function1 = this.callback;
                PageCta pageCta2 = this.entry;
                function1.invoke(this.liked ? PageCta.withType(pageCta2, "j_aime_retirer") : pageCta2);
                break;
            default:
                this.callback.invoke(this.entry);
                break;
        }
        return Unit.INSTANCE;
    }
}
