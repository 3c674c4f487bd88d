package app.analytics.config

/**
 * The player analytics collector's configuration, as app/analytics/AnalyticsState.kt builds it: a
 * key, the [tier] of retries for failed sends, the collector's [backendUrl] and the [logLevel].
 * The same configuration is read elsewhere under other names (analyticsconfig.AnalyticsSettings in
 * app/shared/MultiRoleHolder.kt, config.CacheConfig in app/player/bridge/TaggedAdapter.kt); no
 * built caller reads the three flags, so what they switch is not known.
 */
data class CacheConfig(
    val key: String,
    val flagA: Boolean,
    val flagB: Boolean,
    val tier: CacheTier,
    val backendUrl: String,
    val logLevel: LogLevel,
    val flagC: Boolean,
)

/** How failed sends are retried: not at all, briefly, or kept for later. */
enum class CacheTier { NO_RETRY, SHORT_TERM, LONG_TERM }

/** The collector's own logging threshold. */
enum class LogLevel { DEBUG, ERROR }

/** Metadata sent with every sample: two optional values and the [extras]. */
data class Metadata(val first: String?, val second: String?, val extras: MetadataExtras)

/** The extra metadata fields; none is set by default. */
class MetadataExtras
