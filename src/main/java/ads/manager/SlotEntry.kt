package ads.manager

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The IMA channels of one ad break slot of [SlotRegistry]: [listener] and [callback] are the
 * listeners registered on the slot's ads manager ([session]); each event they get is emitted, in
 * [scope], to [adBreakEvents] (ad events) or [adRequestEvents] (ad errors).
 */
class SlotEntry(private val scope: CoroutineScope) {
    @JvmField
    var session: AdsManager? = null

    val adBreakEvents = MutableSharedFlow<AdEvent>()
    val adRequestEvents = MutableSharedFlow<AdErrorEvent>()

    @JvmField
    val listener = AdEvent.AdEventListener { event ->
        scope.launch { emitAdBreakContinuation(this@SlotEntry, event) }
    }

    @JvmField
    val callback = AdErrorEvent.AdErrorListener { event ->
        scope.launch { emitAdRequestContinuation(this@SlotEntry, event) }
    }
}
