package app.playback;

import kotlin.reflect.KClass;

/**
 * Sessions are looked up by state class together with a name.
 */
public interface PlayerDispatcher {
    void dispatch(PlayerEvent playerEvent);

    <T extends PlayerStateBase> T openSession(KClass<T> type, String name);

    void closeSession(KClass<? extends PlayerStateBase> type, String name);

    void publish(PlayerStateBase playerStateBase);

    <T extends PlayerStateBase> T createSession(KClass<T> type, String name);
}
