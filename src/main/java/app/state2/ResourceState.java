/*
 * Four resource-related Outcome values, including an UNKNOWN catch-all.
 */
package app.state2;

public enum ResourceState implements Outcome {
    NO_RESOURCES,
    NO_INITIAL_RESOURCES,
    NOT_SETTLED_YET,
    UNKNOWN,
}
