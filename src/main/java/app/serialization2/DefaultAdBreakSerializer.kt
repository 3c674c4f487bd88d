package app.serialization2

import ads.model2.DefaultAdBreak

/**
 * Writes a DefaultAdBreak through AdBreakSurrogate (the ad-break variant 0 of AbstractAdSerializer).
 */
internal object DefaultAdBreakSerializer : AbstractAdSerializer(DefaultAdBreak::class, 0)
