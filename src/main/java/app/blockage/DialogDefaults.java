/*
 * Declares an empty final class with no fields or methods.
 */
package app.blockage;

public final class DialogDefaults {
}
