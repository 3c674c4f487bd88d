/*
 * Checks that AdvertisingIdProvider returns the empty id when Play services are absent. It resets
 * the provider's cached id after each test so the value cannot carry into other tests.
 */
package app.login2

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdvertisingIdProviderTest {

    @After
    fun reset() = AdvertisingIdProvider.setAdvertisingId(null)

    @Test
    fun withoutPlayServicesTheIdIsEmpty() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()

        // No Play services on the device: the fetch fails and the empty id is cached.
        assertEquals("", AdvertisingIdProvider.getAdvertisingId(context))
    }
}
