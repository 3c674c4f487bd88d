package app.state2;

/**
 * Common type of the navigation and resource outcomes (NavigationState, ResourceState).
 */
public interface Outcome {
}
