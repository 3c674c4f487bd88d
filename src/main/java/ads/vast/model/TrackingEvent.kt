/*
 * Pairs a tracking event type with the URL given for it.
 */
package ads.vast.model

data class TrackingEvent(val event : TrackingEventType, val url : String)
