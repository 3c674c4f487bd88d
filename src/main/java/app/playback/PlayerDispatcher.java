package app.playback;

import events.EventType;

/**
 * Sessions are looked up by event type together with a name.
 */
public interface PlayerDispatcher {
    void dispatch(PlayerEvent playerEvent);

    PlayerStateBase openSession(EventType eventType, String name);

    void closeSession(EventType eventType, String name);

    void publish(PlayerStateBase playerStateBase);

    PlayerStateBase getSession(EventType eventType, String name);
}
