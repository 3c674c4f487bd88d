package app.startup

import com.velnemex.ethanol.tv.ui.MainActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.ShowNoticeEvent

/**
 * For kind 0 the owner must be a MainActivity. For other kinds it must be a ConsentUpdater (the Piano tracker),
 * which is used only on consent changes.
 */
class ConsentListener(
    private val kind: Int,
    private val owner: Any,
) : EventListener() {
    override fun hideNotice(event: HideNoticeEvent) {
        when (kind) {
            0 -> {
                super.hideNotice(event)
                (owner as MainActivity).let {
                    it.screensaverViewModel.setHidden(false)
                    it.screensaverViewModel.showBanner()
                }
            }
            else -> super.hideNotice(event)
        }
    }

    /**
     * The screensaver is hidden while the notice shows and unhidden when it hides. The banner is
     * requested both times.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        when (kind) {
            0 -> {
                super.showNotice(event)
                (owner as MainActivity).let {
                    it.screensaverViewModel.setHidden(true)
                    it.screensaverViewModel.showBanner()
                }
            }
            else -> super.showNotice(event)
        }
    }

    /**
     * Kind 0 pushes the new consent into the account view model. Other kinds update analytics
     * consent instead.
     */
    override fun consentChanged(event: ConsentChangedEvent) {
        when (kind) {
            0 -> {
                super.consentChanged(event)
                val app = owner as MainActivity
                app.viewModelBundle.accountViewModel!!.syncDidomiConsent()
            }
            else -> (owner as ConsentUpdater).updateConsentFromDidomi()
        }
    }
}

/** A tracker that re-reads its consent from Didomi when the consent changes. */
interface ConsentUpdater {
    fun updateConsentFromDidomi()
}
