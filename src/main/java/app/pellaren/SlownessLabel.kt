/*
 * Exposes a fixed slowness label string through a lambda.
 */
package app.pellaren

internal object SlownessLabel {
    val instance: () -> String = { "[Mobile Metric] RUM UI Slowness" }
}
