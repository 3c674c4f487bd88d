// Stand-in for the Bitmovin Player SDK's player view configuration (not served by Maven Central).
package com.bitmovin.player.api.ui

enum class ScalingMode { Fit, Stretch, Zoom }

data class PlayerViewConfig(val scalingMode: ScalingMode = ScalingMode.Fit)
