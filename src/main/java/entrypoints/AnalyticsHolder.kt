package entrypoints

import config.AppAuthRegion

/** Entry point to the authentication settings, for the analytics initializers; AppComponent implements it. */
interface AnalyticsHolder {
    fun authConfig(): AuthConfig

    /** The region (backend environment) the app authenticates against. */
    class AuthConfig(val region: AppAuthRegion)
}
