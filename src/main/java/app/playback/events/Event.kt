package app.playback.events

/**
 * Common type of every player and source event; the JSON module registers each event under it.
 */
interface Event
