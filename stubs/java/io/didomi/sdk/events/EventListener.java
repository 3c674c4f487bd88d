// Stand-in for the Didomi consent SDK's event listener (io.didomi.sdk.events), which no registry
// serves here: the three events the app listens to, each doing nothing by default.
package io.didomi.sdk.events;

public class EventListener {
    public void showNotice(ShowNoticeEvent event) {
    }

    public void hideNotice(HideNoticeEvent event) {
    }

    public void consentChanged(ConsentChangedEvent event) {
    }
}
