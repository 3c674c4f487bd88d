/*
 * Marker type for timeline positions; it declares no members.
 */
package ads.model2;

public interface TimelinePosition {
}
