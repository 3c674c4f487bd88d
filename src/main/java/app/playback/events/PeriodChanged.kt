package app.playback.events

import analytics.payloads.PeriodInfo

/**
 * from may be null while to is always set, so handlers must accept an event with no prior period.
 */
data class PeriodChanged(val from : PeriodInfo?, val to : PeriodInfo) : SourceEvent()
