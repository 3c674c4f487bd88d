package app.ads

/**
 * Outcome of playing one linear ad of an ad break: played out, stopped at the playout limit,
 * failed before playback or played until an error.
 */
interface GalveZoResult
