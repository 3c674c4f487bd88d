/*
 * Holds a single shared ServiceLocator, created with argument 4 when the class is first loaded.
 */
package ads.coroutines;

import app.selection.ServiceLocator;

public abstract class DefaultCacheConfig {
    public static final ServiceLocator cacheConfig = new ServiceLocator(4);
}
