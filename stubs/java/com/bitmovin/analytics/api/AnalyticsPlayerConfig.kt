// Stand-ins for the Bitmovin analytics configurations handed to the player SDK (not served by
// Maven Central).
package com.bitmovin.analytics.api

class AnalyticsPlayerConfig

data class SourceMetadata(val title: String? = null, val videoId: String? = null)
