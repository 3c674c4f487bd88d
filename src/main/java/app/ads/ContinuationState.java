/*
 * Holds the state of a suspended MultiRoleHolder.loadAsync call. On resume it stores the result,
 * ORs the top bit into suspendState and calls loadAsync again with itself as the continuation.
 */
package app.ads;

import app.shared.MultiRoleHolder;

import coroutines.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl
{
    public Object result;
    public int suspendState;
    public final MultiRoleHolder holder;
    
    public ContinuationState(final MultiRoleHolder holder, final ContinuationImpl continuation) {
        super(continuation);
        this.holder = holder;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // mark the call as a resumption of the suspended load
        this.suspendState |= Integer.MIN_VALUE;
        return this.holder.loadAsync(this);
    }
}
