/*
 * Five navigation outcome values implementing Outcome, including an UNKNOWN catch-all.
 */
package app.state2;

public enum NavigationState implements Outcome {
    DISABLED,
    NO_ACTION,
    NO_ELIGIBLE_ACTION,
    NO_PREVIOUS_VIEW,
    UNKNOWN,
}
