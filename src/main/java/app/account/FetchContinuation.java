/*
 * Continuation state for DeeplinkViewModel.translateDeeplink, holding the resumed result and a
 * label; each resume sets the label's top bit and re-enters translateDeeplink with this object,
 * passing null as the first argument.
 */
package app.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public final DeeplinkViewModel service;
    public int mLabel;

    public FetchContinuation(DeeplinkViewModel deeplinkViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.service = deeplinkViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.mLabel |= 0x80000000;
        return this.service.translateDeeplink(null, this);
    }
}
