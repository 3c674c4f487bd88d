package source.config

/**
 * The network settings of one source (SourceConfig.networkConfig). It has no element in the JSON
 * form and only a presence flag in a parcel.
 */
data class AnalyticsConfig @JvmOverloads constructor(
    val httpConnectionOptions: HttpConnectionOptions = HttpConnectionOptions(),
)
