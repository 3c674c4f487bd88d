/*
 * Encodes an InterstitialBitmovinAdBreak by copying its id, schedule time, ads, replaced content
 * duration and planned duration into an InterstitialAdBreakSurrogate. It then hands that surrogate
 * to the surrogate's own serializer, so the written form has exactly the surrogate's shape.
 */
package app.serialization2

import interstitial.InterstitialBitmovinAdBreak
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * [AdBreakSerializer] is used to provide [KSerializer] functionality for [InterstitialBitmovinAdBreak]s.
 * It maps the [InterstitialBitmovinAdBreak] to [InterstitialAdBreakSurrogate] and serializes the
 * instance.
 */
private object AdBreakSerializer : KSerializer<InterstitialBitmovinAdBreak> {
  /**
   * The serial name comes from the ad break class's qualified name, and the surrogate's descriptor
   * is supplied as a type-parameter descriptor.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
    InterstitialBitmovinAdBreak::class.qualifiedName.toString(),
    InterstitialAdBreakSurrogate.serializer().descriptor,
  )

  override fun serialize(encoder: Encoder, value: InterstitialBitmovinAdBreak) {
    encoder.encodeSerializableValue(
      InterstitialAdBreakSurrogate.serializer(),
      InterstitialAdBreakSurrogate(
        id = value.id,
        scheduleTime = value.scheduleTime,
        ads = value.ads,
        replaceContentDuration = value.replaceContentDuration,
        plannedDuration = value.plannedDuration,
      ),
    )
  }

  override fun deserialize(decoder: Decoder): InterstitialBitmovinAdBreak {
    throw NotImplementedError("Deserializing AdBreak not implemented")
  }
}
