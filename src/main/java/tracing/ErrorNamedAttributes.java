package tracing;

import java.util.Map;

/**
 * NamedAttributes for a warning or error log; it also carries the throwable, which may be null.
 */
public final class ErrorNamedAttributes extends NamedAttributes {
    public final Throwable error;

    public ErrorNamedAttributes(String str, Map map, Throwable th) {
        super(str, map);
        this.error = th;
    }
}
