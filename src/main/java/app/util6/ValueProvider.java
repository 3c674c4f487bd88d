/*
 * Contract for anything that supplies a single value as an untyped Object.
 */
package app.util6;

public interface ValueProvider {
    Object getValue();
}
