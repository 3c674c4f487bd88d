/*
 * Source event holding the period moved to; the previous period may be null.
 */
package app.playback.events

import ids.PeriodId

data class PeriodChanged(val from : PeriodId?, val to : PeriodId) : SourceEvent()
