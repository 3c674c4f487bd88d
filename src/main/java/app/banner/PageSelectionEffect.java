/*
 * Coroutine body that publishes a background for the item the cyclic counter points at, but only
 * while the pager is on targetPage. It reads the item at navigator.cycle from the slot. When both
 * conditions hold, it stores a new BackgroundSpec built from that item's background image URL and
 * trailer into result. Otherwise result keeps its previous value.
 */
package app.banner;

import app.input.CyclicCounter;
import app.model2.ListSection;
import app.model2.PageItem;
import app.util5.ComposeHelpersKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.IntState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PageSelectionEffect extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final ListSection slot;
    public final CyclicCounter navigator;
    public final int targetPage;
    public final MutableState result;
    public final IntState pagerState;

    public PageSelectionEffect(ListSection slot, CyclicCounter navigator, int targetPage,
                               MutableState result, IntState pagerState, Continuation continuation) {
        super(2, continuation);
        this.slot = slot;
        this.navigator = navigator;
        this.targetPage = targetPage;
        this.result = result;
        this.pagerState = pagerState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new PageSelectionEffect(slot, navigator, targetPage, result, pagerState, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PageSelectionEffect) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);

        PageItem selectedItem;
        BackgroundSpec selectedSpec;

        // getOrNull makes a cycle value outside the item list give null, which skips the update
        // instead of throwing.
        selectedItem = (PageItem) CollectionsKt.getOrNull(slot.getItems(), navigator.cycle.getIntValue());
        if (pagerState.getIntValue() == targetPage && selectedItem != null) {
            // Example: pager on targetPage 2, and cycle 1 pointing at an item without a background
            // image. This yields a spec with a null URL, false, true and that item's trailer.
            selectedSpec = new BackgroundSpec(
                    selectedItem.getBackgroundImage() != null ? selectedItem.getBackgroundImage().getUrl() : null,
                    false,
                    true,
                    selectedItem.getTrailer()
            );
            this.result.setValue(selectedSpec);
        }
        return Unit.INSTANCE;
    }
}
