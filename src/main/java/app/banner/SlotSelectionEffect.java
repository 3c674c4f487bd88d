/*
 * Coroutine body that, while visible is true, derives the immersive selection for the item at
 * index in the slot. It writes a BackgroundSpec built from that item's immersive background image
 * into state, then the immersive data itself into selected. A non-IMMERSIF slot, a missing item or
 * missing immersive data sets both to null. When visible is false, neither state is touched.
 */
package app.banner;

import app.model2.BannerType;
import app.model2.Image;
import app.model2.ListSection;
import app.model2.PageItem;
import app.model2.PageItemImmersiveData;
import app.util5.ComposeHelpersKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SlotSelectionEffect extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final MutableState state;
    public final ListSection slot;
    public final int index;
    public final MutableState selected;
    public final MutableState visible;

    public SlotSelectionEffect(MutableState state, ListSection slot, int index,
                               MutableState selected, MutableState visible,
                               Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.slot = slot;
        this.index = index;
        this.selected = selected;
        this.visible = visible;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SlotSelectionEffect(state, slot, index, selected, visible, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SlotSelectionEffect) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);

        // visible is read once at the start, so within one run both writes below happen or neither
        // does.
        if (((Boolean) visible.getValue()).booleanValue()) {
            ListSection sec = slot;
            BannerType selectedBanner;
            BackgroundSpec selectedSpec;
            PageItem channel;
            PageItemImmersiveData immersiveData;
            Image image;

            selectedBanner = sec.getBannerType();
            if (selectedBanner != BannerType.IMMERSIF) {
                selectedSpec = null;
            } else {
                // getOrNull turns an index past the items into null, so the spec becomes null
                // rather than an exception.
                channel = (PageItem) kotlin.collections.CollectionsKt.getOrNull(sec.getItems(), index);
                immersiveData = channel != null ? channel.getImmersiveData() : null;
                // Example: an IMMERSIF slot whose item at index has immersive data but no
                // background image. This gives a spec with a null URL, true, true and a null last
                // argument.
                selectedSpec = immersiveData == null ? null : new BackgroundSpec(
                        (image = immersiveData.getBackgroundImage()) == null
                                ? null : image.getUrl(), true, true, null);
            }
            state.setValue(selectedSpec);

            PageItemImmersiveData selectedImmersive;
            // The same slot and index are read again, so selected holds the immersive data whose
            // background went into state.
            selectedBanner = sec.getBannerType();
            if (selectedBanner != BannerType.IMMERSIF) {
                selectedImmersive = null;
            } else {
                channel = (PageItem) kotlin.collections.CollectionsKt.getOrNull(sec.getItems(), index);
                selectedImmersive = channel != null ? channel.getImmersiveData() : null;
            }
            selected.setValue(selectedImmersive);
        }
        return Unit.INSTANCE;
    }
}
