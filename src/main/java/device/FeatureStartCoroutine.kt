/*
 * Calls fetchLicense on the fragment's service, cast to ServiceHolder, passing the fragment
 * itself.
 */
package device

import app.core.ServiceHolder

internal suspend fun FeatureStartCoroutine(
    fragment: DeviceFeature
) {
    (fragment.service as ServiceHolder).fetchLicense(fragment)
}
