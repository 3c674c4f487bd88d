package app.serialization2;

/**
 * Marker interface with no members; NoneAdState is one implementation.
 */
@Serializable
public interface AdState {
}
