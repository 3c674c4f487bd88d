package alsania;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of the codec coordinator's codec-switch collector: it takes the combined,
 * distinct Boolean of StalledStateJob and, while it is true, runs awaitAndSwitchCodec (which turns
 * video off and releases the decoder once an ad break is active).
 */
public final class CodecSwitchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean switchCodec;
    public int label;
    public final PlaybackSessionCodecCoordinator owner;

    public CodecSwitchJob(PlaybackSessionCodecCoordinator owner, Continuation continuation) {
        // Arity 2: the Boolean and the continuation.
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CodecSwitchJob job = new CodecSwitchJob(this.owner, continuation);
        job.switchCodec = (Boolean) value;
        return job;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((CodecSwitchJob) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (!this.switchCodec) {
                    return Unit.INSTANCE;
                }
                this.label = 1;
                if (this.owner.awaitAndSwitchCodec(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
        }
    }
}
