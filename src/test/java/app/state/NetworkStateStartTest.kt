/*
 * Starts MainActivity against the stub backend, then takes the active network away and sends a
 * connectivity broadcast. It finds the network state manager's reports in the log that ShadowLog
 * records.
 */
package app.state

import android.content.Intent
import android.net.ConnectivityManager
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.StubBackend
import testing.settle

/**
 * Job 33a from the app's start: the main activity's content starts the network state manager
 * (ContextProvider kind 0), so a connectivity broadcast after the start is read and published.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStateStartTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun theStartedAppPublishesTheNetworkStateOnEachConnectivityBroadcast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This gives the activity's content time to start the manager before the broadcast is
        // sent.
        settle(activity, 500)
        val app = RuntimeEnvironment.getApplication()
        // With no active network info, the manager's read yields NotConnected.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        settle(activity, 500)

        val statuses = ShadowLog.getLogsForTag("NetworkStateManager").map { it.msg }.filter { it.startsWith("new status") }
        // Exactly one status line is expected, so the app's start alone logs none.
        assertEquals(listOf("new status: {NotConnected}"), statuses)
    }
}
