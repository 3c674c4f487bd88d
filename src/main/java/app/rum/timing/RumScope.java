/*
 * Contract for a RUM scope: it exposes context and attributes, handles a raw event by returning a
 * scope, and can reset.
 */
package app.rum.timing;

import com.datadog.android.rum.internal.domain.scope.RumRawEvent;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface RumScope {
    nb.d_2 getContext();

    Map getAttributes();

    RumScope handleEvent(RumRawEvent rumRawEvent, ga.a datadogContext, Function1 writeScope, ja.a samplingRate);

    RumScope reset();
}
