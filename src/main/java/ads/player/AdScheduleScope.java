package ads.player;

import Qh.c0_2;
import Qh.t0_2;
import app.util4.AppUtils;
import dispatch.MainHandlerDispatcher;
import scope.ServiceScope;
import session.SessionContext;

public final class AdScheduleScope {
    public final c0_2 scheduleFlow;
    public final MainHandlerDispatcher player;
    public final t0_2 scope;

    public AdScheduleScope(SessionContext context, AdScheduler scheduleFactory, MainHandlerDispatcher player) {
        this.player = player;
        ServiceScope scope = AppUtils.createLogger$default(context, "public ad schedule scope", 2);
        this.scope = Qh.s_2.c(ig.v_2.a);
        this.scheduleFlow = new c0_2(this.scope);
        // Collectors receive this object, so scope and scheduleFlow must be assigned before they
        // start.
        Nh.A_2.y(scope, null, null, new ScheduleSourceCollector(scheduleFactory, this, null), 3);
        Nh.A_2.y(scope, null, null, new ScheduleStateCollector(this, null), 3);
    }
}
