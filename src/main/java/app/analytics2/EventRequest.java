/*
 * Immutable holder grouping the session, event name, ActivityNameTracker, PrefStore and Moshi
 * JsonAdapter for one request. Every field is public and final and is set once in the constructor.
 */
package app.analytics2;

import com.squareup.moshi.JsonAdapter;

public final class EventRequest {
    public final String eventName;
    public final ActivityNameTracker encoder;
    public final PrefStore sender;
    public final Session session;
    public final JsonAdapter adapter;

    public EventRequest(B1.d_2 source, Session session, String str, ActivityNameTracker encoder, PrefStore sender, JsonAdapter jsonAdapter) {
        this.session = session;
        this.eventName = str;
        this.encoder = encoder;
        this.sender = sender;
        this.adapter = jsonAdapter;
    }
}
