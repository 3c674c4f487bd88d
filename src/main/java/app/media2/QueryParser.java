package app.media2;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class QueryParser {
    /**
     * The lazy regex of ServiceFactory(16) (app/login2/ServiceFactory.kt, left out): KEY=value lists,
     * where a quoted value is taken whole, commas included.
     */
    private static final Lazy lazyDefaults = LazyKt.lazy(() -> new Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))"));

    /** LambdaRouter(25) (app/media/bundle/LambdaRouter.kt, left out): group 1 to group 2 with its quotes trimmed. */
    private static Pair toPair(MatchResult match) {
        return new Pair(match.getGroupValues().get(1), StringsKt.trim(match.getGroupValues().get(2), '"'));
    }

    public static Map parseQuery(String query) {
        // A null query throws NullPointerException.
        query.getClass();
        // Each regex match is turned into a key/value pair only as the loop below pulls it.
        Sequence map = SequencesKt.map(((Regex) lazyDefaults.getValue()).findAll(query, 0), QueryParser::toPair);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = map.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // For a repeated key the later value wins, but the key keeps the position of its first
            // occurrence.
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        return MapsKt.toMap(linkedHashMap);
    }
}
