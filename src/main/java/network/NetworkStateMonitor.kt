/*
 * Keeps a snapshot of the default network's connection type, link bandwidth and signal strength
 * for callers that poll getState. register subscribes this callback and seeds the snapshot from
 * the active network. Later platform callbacks replace the snapshot with a new object. unregister
 * removes the callback, and both methods log and return early when the connectivity service is
 * unavailable.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.logging4.InternalLogger
import app.logging4.LogSource
import app.netinfo.NetworkInfo
import app.platform.SdkVersionProvider

/**
 * [ConnectionStateProvider] backed by a default network callback. [getState] returns the
 * latest snapshot, which is replaced on `onCapabilitiesChanged` / `onLost`.
 */
internal class NetworkStateMonitor(
    private val internalLogger: InternalLogger,
) : ConnectivityManager.NetworkCallback(), ConnectionStateProvider {

    private val sdkVersionProvider: SdkVersionProvider = SdkVersionProvider.DEFAULT

    /**
     * Volatile because the snapshot is written from network callbacks and read by getState,
     * possibly on different threads.
     */
    @Volatile
    private var state: NetworkInfo = NetworkInfo()

    override fun register(context: Context) {
        val connectivityManager = (
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        )
        // Without the service, the snapshot keeps its initial default value.
        if (connectivityManager == null) {
            internalLogger.log(5, LogSource.USER, ErrorEvent.registerNoManager)
            return
        }

        try {
            connectivityManager.registerDefaultNetworkCallback(this)
            // Seeds the snapshot immediately, so getState reflects the current network before any
            // change arrives; if either value is null, the previous snapshot stays.
            val default = connectivityManager.activeNetwork
            val caps = connectivityManager.getNetworkCapabilities(default)
            if (default != null && caps != null) {
                onCapabilitiesChanged(default, caps)
            }
        } catch (e: SecurityException) {
            // Registration failure falls back to connectionType 12, the same code the capability
            // mapping uses for an unmatched transport.
            internalLogger.log(5, LogSource.USER, ErrorEvent.registerSecurityError, e)
            this.state = NetworkInfo(connectionType = 12)
        } catch (e: Exception) {
            internalLogger.log(5, LogSource.USER, ErrorEvent.registerError, e)
            this.state = NetworkInfo(connectionType = 12)
        }
    }

    override fun unregister(context: Context) {
        val connectivityManager = (
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        )
        if (connectivityManager == null) {
            internalLogger.log(5, LogSource.USER, ErrorEvent.unregisterNoManager)
            return
        }

        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (e: SecurityException) {
            internalLogger.log(5, LogSource.USER, ErrorEvent.unregisterSecurityError, e)
        } catch (e: RuntimeException) {
            // Already-unregistered callback and similar.
            internalLogger.log(5, LogSource.USER, ErrorEvent.unregisterError, e)
        }
    }

    override fun getState(): NetworkInfo = state

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Transports are checked in order, so a network reporting both Wi-Fi and cellular maps to
        // 3.
        val connectionType = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 3

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 2

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 11

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> 5

            else -> 12
        }
        // Values of zero or below become null, so a reported 0 kbps is stored as unknown rather
        // than as zero.
        val uplink = networkCapabilities.linkUpstreamBandwidthKbps.takeIf { it > 0 }?.toLong()
        val downlink = networkCapabilities.linkDownstreamBandwidthKbps.takeIf { it > 0 }?.toLong()
        // Signal strength is only read when the platform supports it and it is specified.
        val rssiDbm =
            if (sdkVersionProvider.isAtLeastQ && networkCapabilities.signalStrength != Int.MIN_VALUE) {
                networkCapabilities.signalStrength.toLong()
            } else {
                null
            }
        this.state = NetworkInfo(
            connectionType = connectionType,
            connectionUploadKbps = uplink,
            connectionDownloadKbps = downlink,
            connectionRepresentativeRssiDbm = rssiDbm,
        )
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Losing the network replaces the whole snapshot with one holding only connectionType 1,
        // which drops the earlier bandwidth and signal values.
        this.state = NetworkInfo(connectionType = 1)
    }
}
