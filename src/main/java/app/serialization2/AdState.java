/*
 * Serializable marker type for ad states, handled polymorphically by kotlinx.serialization.
 */
package app.serialization2;

@kotlinx.serialization.Serializable
public interface AdState {
}
