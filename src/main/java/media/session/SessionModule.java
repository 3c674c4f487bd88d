package media.session;

/**
 * A module object of the player's component graph, passed to the components and null-checked by
 * the holders that take it; it carries no state of its own.
 */
public final class SessionModule {
}
