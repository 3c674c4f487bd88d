/*
 * Single-method factory interface: create returns an ErrorEvent built from its three arguments.
 */
package app.factory;

import java.util.List;

public interface SourceFactory {
    ErrorEvent create(
            ga.a context,
            SdkInstance sdk,
            List list
    );
}
