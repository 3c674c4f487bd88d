/*
 * Checks that HmsAdvertisingIdProvider, built on the Robolectric application at SDK 35, yields no
 * advertising id and reports ad tracking as limited.
 */
package ads.identifier

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HmsAdvertisingIdProviderTest {
    @Test
    fun withoutHuaweiServicesNoIdAndTrackingLimited() {
        val provider = HmsAdvertisingIdProvider(RuntimeEnvironment.getApplication())
        assertNull(provider.advertisingId)
        assertTrue(provider.isLimitAdTrackingEnabled)
    }
}
