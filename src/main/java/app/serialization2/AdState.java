package app.serialization2;

/**
 * Marker interface with no members; NoneAdState is one implementation.
 */
@Xh.h_2
public interface AdState {
}
