/*
 * Logging contract with an enabled check and a varargs log call.
 */
package app.logging3;

public interface Logger2 {
    boolean isEnabled();

    void log(String message, Object... args);
}
