/*
 * Publishes the public ad schedule as a read-only state flow that starts as an empty list. The
 * constructor creates a named service scope and launches two collectors in it:
 * ScheduleSourceCollector, given the scheduler and this object, and ScheduleStateCollector, given
 * this object.
 */
package ads.player;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.util4.AppUtils;
import dispatch.MainHandlerDispatcher;
import scope.ServiceScope;
import session.SessionContext;

public final class AdScheduleScope {
    public final StateFlow scheduleFlow;
    public final MainHandlerDispatcher player;
    /**
     * Although named scope, this is the mutable flow behind scheduleFlow; the service scope is
     * kept only as a constructor local.
     */
    public final MutableStateFlow scope;

    public AdScheduleScope(SessionContext context, AdScheduler scheduleFactory, MainHandlerDispatcher player) {
        this.player = player;
        ServiceScope scope = AppUtils.createLogger(context, "public ad schedule scope", 2);
        this.scope = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.scheduleFlow = FlowKt.asStateFlow(this.scope);
        // CoroutineStart.DEFAULT schedules each collector at once, so both are running as soon as
        // construction ends.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduleSourceCollector(scheduleFactory, this, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduleStateCollector(this, null));
    }
}
