/*
 * Holds a fixed set of three timeline header names, built once when the class loads.
 */
package galvezo;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class TimelineHeaders {
    public static final Set RESERVED_HEADERS = ArraysKt.toSet(new String[]{"X-TIMELINE-STYLE", "X-TIMELINE-OCCUPIES", "X-CONTENT-MAY-VARY"});
}
