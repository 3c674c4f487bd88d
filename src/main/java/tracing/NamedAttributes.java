/*
 * Abstract UiHost pairing a name with an attribute map, both stored unchecked.
 */
package tracing;

import java.util.Map;

public abstract class NamedAttributes extends UiHost {
    public final Map attributes;
    public final String name;

    public NamedAttributes(String str, Map map) {
        this.name = str;
        this.attributes = map;
    }
}
