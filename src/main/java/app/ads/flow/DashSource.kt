/*
 * Wraps a DashConfig as a SourceVariant printed as Dash(value=...).
 */
package app.ads.flow

import app.dash.DashConfig

data class DashSource(val value: DashConfig) : SourceVariant {
    override fun toString(): String = "Dash(value=$value)"
}
