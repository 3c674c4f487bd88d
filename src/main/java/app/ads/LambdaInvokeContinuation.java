/*
 * Suspension state for a call to a LambdaFunction. Its item, source and label fields hold the
 * call's state between suspensions, and invokeSuspend resumes by invoking the function again with
 * this continuation.
 */
package app.ads;

import ads.player.AdItem;

import app.compose.lambda.LambdaFunction;
import app.continuation.Continuation;
import app.coroutines.ContinuationImpl;

public final class LambdaInvokeContinuation extends ContinuationImpl {
    public int label;
    public AdItem item;
    public PlayerEventSource source;
    public Object result;
    public final LambdaFunction function;

    public LambdaInvokeContinuation(LambdaFunction lambdaFunction, Continuation continuation) {
        super(continuation);
        this.function = lambdaFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin coroutine marker that this call is a resume of an
        // existing continuation.
        this.label |= Integer.MIN_VALUE;
        return this.function.invoke(null, this);
    }
}
