/*
 * Holds an insertion-ordered map and a next-id counter that starts at 1.
 */
package app.selection;

import java.util.LinkedHashMap;

public final class IdRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public int nextId = 1;
}
