package network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.EventReceiver
import network2.Connected
import network2.ConnectedNoInternet
import network2.ConnectionType
import network2.NetworkStateLiveData
import network2.NotConnected

/**
 * The app's network state, which app/state/InitialStateSuspend builds for a context: registered for
 * connectivity broadcasts (EventReceiver kind 2, which logs each one and hands it to [update]), it
 * reads the active network and publishes NotConnected, ConnectedNoInternet (a network the system
 * has not validated) or Connected, with the network's transport and signal strength, in [state].
 */
class NetworkStateManager(private val context: Context) {
    val state = NetworkStateLiveData()

    init {
        @Suppress("DEPRECATION")
        context.registerReceiver(EventReceiver(2, this), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Reads the active network again; [intent] (the broadcast, or null) is not read. */
    fun update(intent: Intent?) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }
        if (capabilities == null) {
            state.postValue(NotConnected.INSTANCE)
            return
        }
        val type = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
            else -> ConnectionType.OTHER
        }
        val strength = capabilities.signalStrength
        state.postValue(
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) Connected(type, strength)
            else ConnectedNoInternet(type, strength)
        )
    }
}
