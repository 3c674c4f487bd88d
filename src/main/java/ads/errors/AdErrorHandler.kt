/*
 * When adState is AD_RUNNING, the two manipulate methods rewrite outgoing event data so it
 * describes an ad instead of content, and reportError sends at most one ad error event for each
 * session. adState and adPosition are plain mutable fields that callers set, and every method
 * reads them first, so an AD_RUNNING state must be in place before any call has an effect. Error
 * reporting locks the shared session so the check and set of errorReported, building the event,
 * sending and flushing happen as one step.
 */
package ads.errors

import adtype.AdType
import config.AnalyticsConfig
import eventdata.AdEventData
import eventdata.ErrorCode
import eventdata.EventData
import app.selection.EventDispatcher
import events.EventEmitter
import manipulation.EventDataManipulator
import session.AdSession
import util.Util
import java.util.UUID

class AdErrorHandler(
    eventEmitter: EventDispatcher,
    session: AdSession
) : EventDataManipulator {
    val session = session
    /**
     * Gate for all three methods: in any state other than AD_RUNNING they return without touching
     * data or the session.
     */
    var adState: AdState = AdState.NOT_ACTIVE
    /**
     * Starts at -1 until a caller sets it, and is copied unchanged into manipulated data and into
     * error events.
     */
    var adPosition = -1
    override fun manipulate(data: EventData) {
        if (this.adState != AdState.AD_RUNNING) {
            return
        }
        val adType = AdType.CLIENT_SIDE
        // Marks the data as ad data and clears the three content fields, so the event no longer
        // names the content.
        data.ad = 2
        data.contentTitle = null
        data.contentPath = null
        data.contentId = null
        data.isAdRunning = true
    }
    /**
     * Does the same as manipulate and also stamps the current adPosition onto the data.
     */
    override fun manipulateWithAdPosition(data: EventData) {
        if (this.adState != AdState.AD_RUNNING) {
            return
        }
        val adType = AdType.CLIENT_SIDE
        data.ad = 2
        data.contentTitle = null
        data.contentPath = null
        data.contentId = null
        data.isAdRunning = true
        data.adPosition = this.adPosition
    }
    fun reportError(errorCode: ErrorCode) {
        if (this.adState != AdState.AD_RUNNING) {
            return
        }
        // Reads the session and position into locals once, before taking the lock, so the event
        // uses these values even if the fields change meanwhile.
        val session = this.session
        val adPosition = this.adPosition
        val errorCodeValue = errorCode.code
        val errorMessage = errorCode.message
        val errorSeverity = errorCode.severity
        // Locking the session makes the errorReported check and set atomic, so two concurrent
        // calls send only one error.
        synchronized(session) {
            // When analytics is disabled nothing is sent and errorReported stays false, so a later
            // call with analytics enabled can still report.
            if ((session.config as AnalyticsConfig).isEnabled) {
                // only the first error of a session is reported
                if (session.errorReported) {
                    return
                } else {
                    session.errorReported = true
                    val eventData = (session.emitter as EventEmitter).createEventData()
                    val adType = AdType.SERVER_SIDE
                    val adEventData = AdEventData.fromEventData(eventData, adType)
                    val ADD_INFO = Util.cache
                    // Each report gets a fresh random UUID as its impression id.
                    val DB_LOC_ID = UUID.randomUUID().toString()
                    adEventData.adImpressionId = DB_LOC_ID
                    // The ad identity fields are cleared, so the event only carries position and
                    // error details.
                    adEventData.adId = null
                    adEventData.adSystem = null
                    adEventData.adTitle = null
                    adEventData.adPosition = adPosition
                    adEventData.errorMessage = errorMessage
                    adEventData.errorCode = errorCodeValue
                    adEventData.errorSeverity = errorSeverity
                    session.sendAdEvent(adEventData)
                    // The event is flushed straight after sending.
                    session.flush()
                }
            } else {
                return
            }
        }
    }
}
