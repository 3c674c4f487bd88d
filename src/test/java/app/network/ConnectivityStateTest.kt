/*
 * Drives the network state manager through three connectivity broadcasts under Robolectric.
 * Between broadcasts the test changes the shadowed ConnectivityManager, and after each one it
 * reads the manager's published state. The manager comes from calling InitialStateSuspend's body
 * directly. Every broadcast is followed by idling the main looper, so the receiver has run before
 * the assertion.
 */
package app.network

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.state.InitialStateSuspend
import network.NetworkStateManager
import network2.Connected
import network2.ConnectedNoInternet
import network2.ConnectionType
import network2.NotConnected
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Job 33a's state: the network state manager that InitialStateSuspend builds gets each
 * connectivity broadcast (EventReceiver kind 2) and publishes the active network's state: not
 * validated, validated with its transport, or gone.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityStateTest {
    @Test
    fun eachConnectivityBroadcastPublishesTheActiveNetworksState() {
        val app = RuntimeEnvironment.getApplication()
        // Calls invokeSuspend with Unit directly and casts its result to the manager.
        val manager = InitialStateSuspend(app, null).invokeSuspend(Unit) as NetworkStateManager
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities start with only the ethernet transport and no VALIDATED capability,
        // which gives ConnectedNoInternet on the first broadcast.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        fun broadcast() {
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            // Idling the main looper delivers the queued broadcast, so the state is read only
            // after the manager has handled it.
            shadowOf(Looper.getMainLooper()).idle()
        }

        broadcast()
        assertEquals(ConnectedNoInternet::class.java, manager.state.value!!.javaClass)

        // The same capabilities object is still attached to the active network, so adding
        // VALIDATED changes what the next broadcast reports.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        broadcast()
        assertEquals(ConnectionType.ETHERNET, (manager.state.value as Connected).type)

        // Clearing the active network info makes the next broadcast publish NotConnected.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        broadcast()
        assertEquals(NotConnected.INSTANCE, manager.state.value)
    }
}
