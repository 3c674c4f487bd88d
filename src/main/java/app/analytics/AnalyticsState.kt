/*
 * Holds an enabled analytics state whose defaults are a fixed cache configuration, built from
 * positional values and a collector address, and metadata whose only content is empty extras.
 */
package app.analytics

import app.analytics.config.CacheConfig
import app.analytics.config.CacheTier
import app.analytics.config.LogLevel
import app.analytics.config.Metadata
import app.analytics.config.MetadataExtras
import analytics.CollectorUrl

data class Enabled(
  val analyticsConfig: CacheConfig = CacheConfig(
    "DEFERRED",
    false,
    false,
    CacheTier.NO_RETRY,
    CollectorUrl.of("analytics", "https://analytics-ingress-global.bitmovin.com/"),
    LogLevel.ERROR,
    false
  ),
  val defaultMetadata: Metadata = Metadata(null, null, MetadataExtras())
)
