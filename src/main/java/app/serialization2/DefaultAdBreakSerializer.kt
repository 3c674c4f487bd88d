package app.serialization2

import ads.model2.DefaultAdBreak
import kotlinx.serialization.KSerializer

/**
 * Writes a DefaultAdBreak through AdBreakSurrogate (the ad-break variant 0 of AbstractAdSerializer).
 */
private object DefaultAdBreakAdSerializer : AbstractAdSerializer(DefaultAdBreak::class, 0)

/** DefaultAdBreakAdSerializer typed for DefaultAdBreak, as the app's serializers module registers it. */
@Suppress("UNCHECKED_CAST")
internal val DefaultAdBreakSerializer: KSerializer<DefaultAdBreak> = DefaultAdBreakAdSerializer as KSerializer<DefaultAdBreak>
