/*
 * Looks up the data for one period. Given a PeriodUid, a map keyed by CombinedPeriodId and an
 * extras map, it returns a Pair2 holding the first matching key's map (or EmptyMap) and that key's
 * extras value. invoke builds a fresh instance per call, copies the three arguments into its
 * fields and runs invokeSuspend at once, so one lookup's fields are never shared with another.
 */
package ads.coroutines;

import app.collections.EmptyMap;

import app.coroutines.api.Continuation;

import app.coroutines.impl.ContinuationImpl;

import app.coroutines.state.CoroutineSingletons;

import app.functions.Function4;

import app.util5.ComposeHelpersKt;

import app.lang.Pair2;
import app.lang.Unit;

import app.media.aggregator.CombinedPeriodId;
import app.media.aggregator.PeriodUid;

import app.navhost.SharedHelpers;

import java.util.Iterator;
import java.util.Map;

public final class ResolveCoroutine extends ContinuationImpl implements Function4 {
    public PeriodUid tracker;
    public Map byKey;
    public Map extras;

    public ResolveCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        PeriodUid periodUid = (PeriodUid) obj;
        Map byKey = (Map) obj2;
        Map extras = (Map) obj3;
        Continuation continuation = (Continuation) obj4;
        // The arity passed is 4, matching the four arguments of invoke, continuation included.
        ResolveCoroutine coroutinesViewController2 = new ResolveCoroutine(4, continuation);
        coroutinesViewController2.tracker = periodUid;
        coroutinesViewController2.byKey = byKey;
        coroutinesViewController2.extras = extras;
        return coroutinesViewController2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PeriodUid periodUid = this.tracker;
        Map byKey = this.byKey;
        Map extras = this.extras;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The value the frame runs with goes through ComposeHelpersKt.throwIfError before the
        // lookup; invoke always passes Unit.
        ComposeHelpersKt.throwIfError(obj);
        Iterator iterator = byKey.keySet().iterator();
        Object next;
        // Find the first key that matches the requested period.
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!SharedHelpers.areEqual((CombinedPeriodId) next, periodUid));
        CombinedPeriodId match = (CombinedPeriodId) next;
        Map map;
        // When no key matches, match is null and both maps are queried with null; a missing map
        // for the key becomes EmptyMap, while the extras value may be null. Example: keys k1 and
        // k2, with k2 equal to the uid, give (byKey[k2], extras[k2]).
        return new Pair2((map = (Map) byKey.get(match)) == null ? EmptyMap.INSTANCE : map, extras.get(match));
    }
}
