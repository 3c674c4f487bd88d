/*
 * Concrete NamedAttributes passing its name and map straight to the parent.
 */
package tracing;

import java.util.Map;

public final class SimpleNamedAttributes extends NamedAttributes {
    public SimpleNamedAttributes(String str, Map map) {
        super(str, map);
    }
}
