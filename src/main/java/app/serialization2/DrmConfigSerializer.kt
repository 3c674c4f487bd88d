package app.serialization2

import app.drm2.BaseDrmConfig
import app.drm2.ClearKeyConfig
import app.drm2.WidevineConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** DrmConfigContainerSerializer typed for the container it writes. */
@Suppress("UNCHECKED_CAST")
internal val DrmConfigContainerKSerializer: KSerializer<DrmConfigContainer> =
    DrmConfigContainerSerializer.INSTANCE as KSerializer<DrmConfigContainer>

/**
 * A source's DRM config (BaseDrmConfig, the serializers module's DrmConfig) written and read as
 * DrmConfigSurrogate: whether the license is renewable, the license URL and headers under
 * "widevine" and a ClearKey config's entries under "clearkey". Read back, clearkey entries give a
 * ClearKeyConfig, anything else a WidevineConfig with the license URL and headers.
 */
internal object DrmConfigSerializer : KSerializer<BaseDrmConfig> {
    override val descriptor: SerialDescriptor = DrmConfigSurrogateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: BaseDrmConfig) {
        @Suppress("UNCHECKED_CAST")
        val headers = value.httpHeaders as LinkedHashMap<String, String>?
        val entries = (value as? ClearKeyConfig)?.entries?.toList()
        encoder.encodeSerializableValue(
            DrmConfigSurrogateSerializer,
            DrmConfigSurrogate(value.licenseUrl, headers, entries, value.isLicenseRenewable),
        )
    }

    override fun deserialize(decoder: Decoder): BaseDrmConfig {
        val surrogate = decoder.decodeSerializableValue(DrmConfigSurrogateSerializer)
        val entries = surrogate.clearKeyEntries
        val config = if (entries != null) ClearKeyConfig(*entries.toTypedArray()) else WidevineConfig(surrogate.licenseUrl)
        config.httpHeaders = surrogate.httpHeaders
        surrogate.isLicenseRenewable?.let { config.isLicenseRenewable = it }
        return config
    }
}
