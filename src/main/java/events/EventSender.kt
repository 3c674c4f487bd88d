package events

/**
 * Options of the playlist being loaded; the player environment holds the current ones and the
 * player replaces them on every load.
 */
class EventSender
