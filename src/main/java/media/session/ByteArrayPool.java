package media.session;

/**
 * A module object of the player's component graph: the components take it as a constructor argument
 * and hand it to the holders that need it; it carries no state of its own.
 */
public final class ByteArrayPool {
}
