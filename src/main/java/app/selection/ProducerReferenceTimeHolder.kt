/*
 * Pairs a producer reference time with a presentation time offset in seconds.
 */
package app.selection

import app.timing.ProducerReferenceTime

data class ProducerReferenceTimeHolder(val producerReferenceTime: ProducerReferenceTime, val presentationTimeOffsetSeconds: Double)
