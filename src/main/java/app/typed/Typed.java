package app.typed;

/**
 * Implementations report a type string that identifies their kind.
 */
public interface Typed {
    String getType();
}
