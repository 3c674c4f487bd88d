package app.cast

/**
 * What CastSessionController holds as its current-item tracker (CurrentItemTracker implements it;
 * the controller casts it back to that class to reset or update it).
 */
interface ItemTracker
