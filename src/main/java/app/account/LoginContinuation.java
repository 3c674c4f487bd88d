/*
 * Continuation state for FlowForwarder.onUserChanged. Next to the result and label, it has fields
 * where onUserChanged can keep the auth method and user across a suspension. On resume it sets the
 * label's top bit and re-enters onUserChanged with itself, passing null as the first argument.
 */
package app.account;

import app.ads.flow.FlowForwarder;

import com.velnemex.ethanol.repository.rmc.data.AuthMethod;
import com.velnemex.ethanol.repository.rmc.data.User;

import kotlin.coroutines.Continuation;

public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AuthMethod authMethod;
    public final FlowForwarder authService;
    public int label;
    public Object result;
    public User user;

    public LoginContinuation(FlowForwarder authService, Continuation continuation) {
        super(continuation);
        this.authService = authService;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.authService.onUserChanged(null, this);
    }
}
