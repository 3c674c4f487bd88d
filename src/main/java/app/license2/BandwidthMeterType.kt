package app.license2

import kotlinx.coroutines.flow.StateFlow

/**
 * The holder of the player licence's state, under the name that `LicenseSupport.kt` declares its
 * extensions on ([getLicenseKey], [fetchLicenseWithTimeout]).
 */
interface BandwidthMeterType {
    fun licenseState(): StateFlow<LicenseStatus>
}
