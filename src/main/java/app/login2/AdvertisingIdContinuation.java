/*
 * Continuation holding the suspended state of getAdvertisingId. invokeSuspend stores the resume
 * value in result, sets the sign bit of label, and re-enters getAdvertisingId with this object.
 * L$0 and L$1 carry values across suspension.
 */
package app.login2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class AdvertisingIdContinuation extends ContinuationImpl {
  public Object L$0;
  public Mutex L$1;
  public int label;
  public Object result;
  public final AdvertisingIdProvider this$0;

  public AdvertisingIdContinuation(AdvertisingIdProvider provider, Continuation completion) {
    super(completion);
    this.this$0 = provider;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.getAdvertisingId(null, this);
  }
}
