/*
 * Single-method contract that lets callers ask an implementer whether it is ready.
 */
package app.text.constants;

public interface Readiness {
    boolean isReady();
}
