/*
 * Wraps an HlsConfig as a SourceVariant printed as Hls(value=...).
 */
package app.ads.flow

import app.hls.HlsConfig

data class HlsSource(val value: HlsConfig) : SourceVariant {
    override fun toString(): String = "Hls(value=$value)"
}
