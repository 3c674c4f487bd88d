/*
 * Root of all player events; by default an event reports an empty effects list.
 */
package app.playback;

import kotlin.collections.EmptyList;

import java.util.List;

public abstract class PlayerEvent {
    public List getEffects() {
        return EmptyList.INSTANCE;
    }
}
