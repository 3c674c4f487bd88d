/*
 * Common base for state objects, holding the name given at construction, which may be null.
 */
package app.playback;

public abstract class PlayerStateBase {
    public final String name;

    public PlayerStateBase(String name) {
        this.name = name;
    }
}
