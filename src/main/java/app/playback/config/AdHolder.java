package app.playback.config;

/**
 * Marker type of the ad components that add no behaviour of their own (NoOpListener, NoOpReporter).
 */
public interface AdHolder {
}
