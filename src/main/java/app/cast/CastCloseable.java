/*
 * Adds no members to Closeable.
 */
package app.cast;

import java.io.Closeable;

public interface CastCloseable extends Closeable {
}
