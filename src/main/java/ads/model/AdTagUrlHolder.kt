package ads.model

/**
 * Media details of an ad as the ad server reported them.
 */
interface AdTagUrlHolder {
    val mimeType: String?
    val bitrate: Int?
    val minBitrate: Int?
    val maxBitrate: Int?
}
