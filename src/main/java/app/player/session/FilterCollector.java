/*
 * A suspend lambda that takes a period UID, a map keyed by CombinedPeriodId and a flag. It returns
 * a Pair made of the value under the first key that SharedHelpers.isSelected matches with the UID,
 * followed by the flag. invoke copies its arguments into a new instance and runs invokeSuspend
 * directly. The body has no suspension point, so the Pair is returned at once.
 */
package app.player.session;

import app.navhost.SharedHelpers;

import kotlin.ResultKt;

import kotlin.Unit;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function4;

import app.media.aggregator.CombinedPeriodId;
import app.media.aggregator.PeriodUid;

public final class FilterCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * These fields carry invoke's arguments into invokeSuspend; notDefaultSelected holds the
     * period UID to match.
     */
    public PeriodUid notDefaultSelected;
    public Map allowedFormats;
    public boolean allowImages;

    public FilterCollector(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object periodArg, Object formatsArg, Object flagArg, Object continuationArg) {
        PeriodUid periodUid = (PeriodUid) periodArg;
        Map map = (Map) formatsArg;
        boolean booleanValue = ((Boolean) flagArg).booleanValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
        // Each call gets a fresh instance to hold its arguments, and the receiver's own fields are
        // left unchanged.
        FilterCollector filterCollector = new FilterCollector(4, continuation);
        filterCollector.notDefaultSelected = periodUid;
        filterCollector.allowedFormats = map;
        filterCollector.allowImages = booleanValue;
        return filterCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object match;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit, so this rethrows only when resumed with a failure.
        ResultKt.throwOnFailure(result);
        PeriodUid periodUid = this.notDefaultSelected;
        Map map = this.allowedFormats;
        boolean allowed = this.allowImages;
        // Find the first key that matches the selected period
        Iterator it = map.keySet().iterator();
        // Keys are scanned in the map's iteration order. With several matches the first one wins,
        // and with none the match is null.
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (SharedHelpers.isSelected((CombinedPeriodId) match, periodUid)) {
                break;
            }
        }
        CombinedPeriodId combinedPeriodId = (CombinedPeriodId) match;
        // When nothing matched, the lookup uses a null key. That gives null for maps without such
        // a key, or an exception from maps that reject null keys.
        return new kotlin.Pair(map.get(combinedPeriodId), Boolean.valueOf(allowed));
    }
}
