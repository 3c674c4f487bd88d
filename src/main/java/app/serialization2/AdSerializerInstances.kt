package app.serialization2

import ads.model2.DefaultLinearAd
import app.ads.AdMediaData
import kotlinx.serialization.KSerializer

/** The serializer of DefaultLinearAd that the app's serializers module registers: ClassSerializer's instance. */
@Suppress("UNCHECKED_CAST")
internal val DefaultLinearAdSerializer: KSerializer<DefaultLinearAd> = ClassSerializer.INSTANCE as KSerializer<DefaultLinearAd>

/** DefaultAdDataSerializer typed for the ad data it writes (AdMediaData, the module's DefaultAdData). */
@Suppress("UNCHECKED_CAST")
internal val DefaultAdDataKSerializer: KSerializer<AdMediaData> = DefaultAdDataSerializer.INSTANCE as KSerializer<AdMediaData>
