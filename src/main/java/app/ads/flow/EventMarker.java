package app.ads.flow;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface EventMarker {
}
