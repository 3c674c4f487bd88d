/*
 * Three consent states: granted, not granted and pending.
 */
package app.consent;

public enum ConsentState {
    GRANTED,
    NOT_GRANTED,
    PENDING
}
