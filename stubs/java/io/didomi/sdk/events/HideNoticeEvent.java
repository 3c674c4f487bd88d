// Stand-in for the Didomi consent SDK's event (io.didomi.sdk.events.HideNoticeEvent), which no registry
// serves here.
package io.didomi.sdk.events;

public class HideNoticeEvent {
}
