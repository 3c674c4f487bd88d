/*
 * Four task categories; unlike the state enums, it does not implement Outcome.
 */
package app.state2;

public enum TaskKind {
    ACTION,
    RESOURCE,
    ERROR,
    LONG_TASK,
}
