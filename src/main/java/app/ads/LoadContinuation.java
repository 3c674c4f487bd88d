/*
 * Resumes a suspended WeatherRepository.loadSource call. invokeSuspend stores the result and calls
 * loadSource again with this object, passing null, null and 0 for the other arguments.
 */
package app.ads;

import ads.model2.AdBreakHandler;
import ads.model2.AdBreakProvider;
import ads.player.AdItem;

import coroutines.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl
{
    public AdBreakHandler handler;
    public Object result;
    public AdItem request;
    public AdBreakProvider source;
    public long timestamp;
    public final WeatherRepository repository;
    /**
     * invokeSuspend only ORs in Integer.MIN_VALUE, so the low 31 bits keep whatever state was last
     * stored.
     */
    public int suspendState;
    
    public LoadContinuation(final WeatherRepository repository, final ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // mark the call as a resumption of the suspended load
        this.suspendState |= Integer.MIN_VALUE;
        return this.repository.loadSource(null, null, 0L, this);
    }
}
