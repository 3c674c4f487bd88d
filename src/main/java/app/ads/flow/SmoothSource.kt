/*
 * Wraps a SmoothConfig as a SourceVariant printed as Smooth(value=...).
 */
package app.ads.flow

import app.smooth.SmoothConfig

data class SmoothSource(val value: SmoothConfig) : SourceVariant {
    override fun toString(): String = "Smooth(value=$value)"
}
