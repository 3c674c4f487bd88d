/*
 * Turns a JSON string into an immutable list of sampling rules, each built from a service, name,
 * resource, tag map and sample rate. parseRules reads every element, cleans the three string
 * fields and checks the rate, adding null in place of a rejected element. parse then drops those
 * nulls and returns the shared EMPTY instance when no rule survives or when anything along the way
 * throws.
 */
package app.sampling;

import app.auth.ErrorLogger;
import app.json.CallArguments;
import app.text.Sanitizer;
import app.work2.JsonHelpers;

import com.google.gson.o_2;
import com.google.gson.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SamplingRules {
    /**
     * Shared result for input that gives no usable rule, so callers get a non-null value with an
     * empty rule list.
     */
    public static final SamplingRules EMPTY = new SamplingRules(Collections.emptyList());
    public static final ErrorLogger LOGGER = new ErrorLogger(23);
    public final List<HandlerBase> rules;

    public SamplingRules(List<HandlerBase> list) {
        // The rules are exposed through a read-only view of the given list, so callers cannot add
        // or remove rules through this field.
        this.rules = Collections.unmodifiableList(list);
    }

    public static SamplingRules parse(String str) {
        // Any Throwable raised while parsing is caught below and turns into EMPTY rather than
        // reaching the caller.
        try {
            List<HandlerBase> parseRules = parseRules(str);
            // Null or empty parser output, or a list holding only nulls, all end at EMPTY.
            if (parseRules != null && !parseRules.isEmpty()) {
                ArrayList arrayList = new ArrayList(parseRules.size());
                for (HandlerBase handlerBase : parseRules) {
                    if (handlerBase != null) {
                        arrayList.add(handlerBase);
                    }
                }
                if (!arrayList.isEmpty()) {
                    return new SamplingRules(arrayList);
                }
            }
        } catch (Throwable unused) {
            LOGGER.getClass();
        }
        return EMPTY;
    }

    public static List parseRules(String str) {
        ErrorLogger logger = LOGGER;
        ArrayList elements = CallArguments.parse(str).n().a;
        // No elements gives an empty list, which parse treats like no rules.
        if (elements.isEmpty()) {
            return Collections.emptyList();
        }
        LinkedList linkedList = new LinkedList();
        for (int i = 0; i < elements.size(); i++) {
            q p = ((o_2) elements.get(i)).p();
            String string = JsonHelpers.getString(p, "name");
            String string2 = JsonHelpers.getString(p, "resource");
            String string3 = JsonHelpers.getString(p, "sample_rate");
            String string4 = JsonHelpers.getString(p, "service");
            JsonHelpers.getString(p, "target_span");
            Map<String, String> map = JsonHelpers.getMap(p);
            String clean = Sanitizer.clean(string4);
            String clean2 = Sanitizer.clean(string);
            String clean3 = Sanitizer.clean(string2);
            // A missing tag map becomes an empty map, so the HandlerBase never receives null here.
            if (map == null) {
                map = Collections.emptyMap();
            }
            double parseDouble;
            // An absent sample_rate keeps the rule at rate 1.0. A present one must parse as a
            // double within 0.0 to 1.0 inclusive.
            if (string3 != null) {
                try {
                    parseDouble = Double.parseDouble(string3);
                } catch (NumberFormatException unused) {
                    logger.getClass();
                    // An invalid rate leaves a null entry, which parse() drops
                    linkedList.add(null);
                    continue;
                }
                // For example, "0.25" gives a rule at 0.25, and both "0" and "1" are accepted.
                // "1.5" and "-0.1" each add a null entry instead.
                if (parseDouble < 0.0d || parseDouble > 1.0d) {
                    logger.getClass();
                    linkedList.add(null);
                    continue;
                }
            } else {
                parseDouble = 1.0d;
            }
            linkedList.add(new HandlerBase(clean, clean2, clean3, map, parseDouble));
        }
        return linkedList;
    }
}
