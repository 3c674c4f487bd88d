// Stand-in for the Piano Analytics SDK's configuration (not served by Maven Central): the collector
// settings, the privacy mode used while no consent is stored, and the session timeout in seconds.
package app.analytics2

class PianoConfiguration(
    val collector: AnalyticsSettings,
    val privacyMode: PrivacyMode,
    val sessionTimeoutSeconds: Int,
)
