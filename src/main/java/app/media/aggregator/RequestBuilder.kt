package app.media.aggregator

import androidx.media3.exoplayer.upstream.CmcdConfiguration

/**
 * The CMCD request config of a source: every CMCD key may be sent except the [excludedKeys]
 * (key names such as "br" or "sid") that the source's CMCD config leaves out.
 */
internal class RequestBuilder(private val excludedKeys: Set<String>) : CmcdConfiguration.RequestConfig {
    override fun isKeyAllowed(key: String): Boolean = key !in excludedKeys
}
