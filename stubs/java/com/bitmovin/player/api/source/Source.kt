// Stand-ins for the Bitmovin Player SDK's sources (not served by Maven Central).
package com.bitmovin.player.api.source

import com.bitmovin.analytics.api.SourceMetadata

enum class SourceType { Hls, Dash, Progressive }

data class SourceConfig(val url: String, val type: SourceType)

class Source private constructor(val config: SourceConfig, val metadata: SourceMetadata) {
    companion object {
        fun create(config: SourceConfig, metadata: SourceMetadata): Source = Source(config, metadata)
    }
}
