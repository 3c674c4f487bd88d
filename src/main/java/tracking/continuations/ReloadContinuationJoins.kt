package tracking.continuations

import ads.events.AdEvent
import ads.events.AdSession
import kotlinx.coroutines.flow.MutableSharedFlow

/** The ad session's event stream under the name `ReloadContinuation` reads (its owner's `flowHolder`). */
internal val AdSession.flowHolder: MutableSharedFlow<AdEvent> get() = events
