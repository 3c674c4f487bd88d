/*
 * Coroutine body that hands the video URL of the captured BackgroundSpec to the sheet's loadVideo,
 * passing null when the spec itself is null. It never suspends, so it completes within one
 * invokeSuspend call.
 */
package app.banner;

import app.account.VideoBannerViewModel;
import app.util5.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearSelectionEffect extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final VideoBannerViewModel sheet;
    public final BackgroundSpec entry;

    public ClearSelectionEffect(VideoBannerViewModel sheet, BackgroundSpec entry,
                                Continuation continuation) {
        super(2, continuation);
        this.sheet = sheet;
        this.entry = entry;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // create copies the captured sheet and entry into a fresh instance bound to the new
        // continuation. invoke builds that copy and runs it, so the original instance is never
        // resumed.
        return new ClearSelectionEffect(sheet, entry, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ClearSelectionEffect) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);

        BackgroundSpec entry = this.entry;
        String videoUrl = entry != null ? entry.getVideoUrl() : null;
        this.sheet.loadVideo(videoUrl);

        return Unit.INSTANCE;
    }
}
