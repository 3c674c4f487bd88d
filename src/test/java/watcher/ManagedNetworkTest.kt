/*
 * A Robolectric test that starts ManagedNetwork with no active network and checks that the network
 * requirement is reported as unmet. It then gives the shadow ConnectivityManager a connected,
 * validated Wi-Fi network, hands the new capabilities to the watcher's pending callback, and
 * checks that the listener got state 0.
 */
package watcher

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Downloads wait for a network: the watcher reports the network requirement as not met while
 * there is none, and tells its listener once the network callback (NetworkMonitor) sees one come.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManagedNetworkTest {
    @Test
    fun networkComingBackIsReported() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, start() is expected to return Requirements.NETWORK as the
        // requirement not met.
        shadowOf(cm).setActiveNetworkInfo(null)
        val states = mutableListOf<Int>()
        val watcher = ManagedNetwork(context, { _, state -> states.add(state) }, Requirements(Requirements.NETWORK))

        assertEquals(Requirements.NETWORK, watcher.start())

        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The callback is invoked directly on the watcher's pending field; the !! fails the test
        // if start() left it null.
        watcher.pending!!.onCapabilitiesChanged(cm.activeNetwork!!, caps)
        // Runs any work the callback posted to the main looper before the states are read.
        ShadowLooper.idleMainLooper()

        // Exactly one report, with no requirement flags left outstanding.
        assertEquals(listOf(0), states)
        watcher.stop()
    }
}
