package app.media2;

import app.collections.MapUtils;
import app.lang.Pair2;
import app.media.bundle.LambdaRouter;
import app.regex.RegexMatcher;
import app.sequences.TransformingSequence;
import app.sequences.ViewTreeUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class QueryParser {
    public static Map parseQuery(String query) {
        // A null query throws NullPointerException.
        query.getClass();
        // Each regex match is turned into a key/value pair only as the loop below pulls it.
        TransformingSequence map = ViewTreeUtils.map(RegexMatcher.findAll((RegexMatcher) Defaults.lazyDefaults.getValue(), query), new LambdaRouter(25));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = map.source.iterator();
        while (it.hasNext()) {
            Pair2 pair = (Pair2) map.transform.invoke(it.next());
            // For a repeated key the later value wins, but the key keeps the position of its first
            // occurrence.
            linkedHashMap.put(pair.first, pair.second);
        }
        return MapUtils.toMap(linkedHashMap);
    }
}
