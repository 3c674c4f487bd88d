package app.playback.events

/**
 * The player event "TimeShifted"; it carries no data and is written as an empty object.
 */
class TimeShiftedEvent : PlayerEvent()
