package ads.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Which ad client plays an ad source; written by its lower-case serial name.
 */
@Serializable
@SerialName("com.bitmovin.player.api.advertising.AdSourceType")
enum class AdClient {
    @SerialName("bitmovin")
    Bitmovin,

    @SerialName("ima")
    Ima,

    @SerialName("unknown")
    Unknown,

    @SerialName("progressive")
    Progressive,
}
