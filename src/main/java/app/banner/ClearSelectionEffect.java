package app.banner;

import app.account.VideoBannerViewModel;
import app.util5.ComposeHelpersKt;
import hg.Unit;
import lg.Continuation;
import mg.CoroutineSingletons;
import Nh.CoroutineScope;
import ng.SuspendLambda;
import ug.Function2;

/**
 * Coroutine effect that hands the given entry's video to the sheet.
 */
public final class ClearSelectionEffect extends SuspendLambda
        implements Function2 {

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
        // A null entry, or an entry without a video URL, still calls loadVideo, passing null.
        String videoUrl = entry != null ? entry.videoUrl : null;
        this.sheet.loadVideo(videoUrl);

        return Unit.INSTANCE;
    }
}
