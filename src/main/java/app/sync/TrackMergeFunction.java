/*
 * Five-argument suspend lambda that joins a base item list with the items mapped to the first key
 * matching a period uid, then removes an excluded set. invoke copies the first four arguments into
 * a fresh instance and runs it at once, with the fifth argument as its continuation.
 */
package app.sync;

import app.media.aggregator.CombinedPeriodId;
import app.media.aggregator.PeriodUid;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.navhost.SharedHelpers;
import kotlin.jvm.functions.Function5;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrackMergeFunction extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {

    public PeriodUid key;
    public List items;
    public Map itemsByKey;
    public Set excluded;

    public TrackMergeFunction(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(obj);

        // Finds the first key that matches the current key; null when none does.
        Iterator it1 = itemsByKey.keySet().iterator();
        Object match;
        do {
            if (!it1.hasNext()) {
                match = null;
                break;
            }
            match = it1.next();
        } while (!SharedHelpers.isSelected((CombinedPeriodId) match, this.key));

        List list = (List) (this.itemsByKey).get((CombinedPeriodId) match);

        // When nothing matches, or the match maps to null, an empty list is used so the join still
        // works.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }

        List list2 = this.items;
        // The result keeps items first, then the matched list, with every element in excluded
        // dropped. For example, items [a, b], matched [c] and excluded {b} give [a, c].
        return CollectionsKt.minus(CollectionsKt.plus(list2, list), this.excluded);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        TrackMergeFunction lambda = new TrackMergeFunction(5, (Continuation) obj5);
        lambda.key = (PeriodUid) obj;
        lambda.items = (List) obj2;
        lambda.itemsByKey = (Map) obj3;
        lambda.excluded = (Set) obj4;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }
}
