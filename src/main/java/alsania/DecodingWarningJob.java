/*
 * Coroutine body that, when handed true, reports through the owning
 * PlaybackSessionCodecCoordinator's analytics dispatcher that main-content decoding is disabled
 * during ads. invoke makes a fresh instance via create, which copies the owner and stores the
 * Boolean in shouldWarn. It then runs invokeSuspend once with Unit.
 */
package alsania;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.selection.EventDispatcher;

import kotlin.jvm.functions.Function2;

import app.util5.ComposeHelpersKt;

import kotlin.Unit;

import app.playback.events.AdDiscardedEvent;

import app.warnings.WarningCode;

public final class DecodingWarningJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance built directly through the constructor keeps false and
     * dispatches nothing.
     */
    public boolean shouldWarn;
    public final PlaybackSessionCodecCoordinator owner;

    public DecodingWarningJob(PlaybackSessionCodecCoordinator owner, Continuation continuation) {
        // Arity 2 matches Function2: the Boolean value and the continuation.
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DecodingWarningJob decodingWarningJob = new DecodingWarningJob(this.owner, continuation);
        decodingWarningJob.shouldWarn = (Boolean) obj;
        return decodingWarningJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean value = (Boolean) obj;
        // A new instance per call keeps each value in its own shouldWarn, so calls never overwrite
        // each other's flag.
        DecodingWarningJob decodingWarningJob = (DecodingWarningJob) create(value, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        decodingWarningJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean shouldWarn = this.shouldWarn;
        ComposeHelpersKt.throwIfError(obj);
        if (shouldWarn) {
            EventDispatcher dispatcher = this.owner.analytics;
            AdDiscardedEvent adDiscardedEvent = new AdDiscardedEvent(WarningCode.MainContentDecodingDuringAdsDisabled, "Main content decoding during ads disabled to allow ad playback.");
            dispatcher.dispatchEvent(adDiscardedEvent);
        }
        return Unit.INSTANCE;
    }
}
