/*
 * Adds no members to Event, so any implementer simply is an Event.
 */
package source.config;

import app.playback.events.Event;

public interface ConfigExtension extends Event {}
