package watcher

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.scheduler.Requirements
import app.network.NetworkMonitor
import app.network.StateListener

/**
 * Watches whether the download requirements are met. flags holds the requirements not met at the
 * last check; refresh checks again and tells the listener when that set changed. While started,
 * pending holds the network callback, which posts its checks to handler.
 */
class ManagedNetwork(
    context: Context,
    private val listener: StateListener,
    val requirements: Requirements,
) {
    private val context: Context = context.applicationContext
    @JvmField val handler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    @JvmField var pending: NetworkMonitor? = null
    @JvmField var flags: Int = 0

    /** Starts watching and returns the requirements not met now. */
    fun start(): Int {
        flags = requirements.getNotMetRequirements(context)
        if (requirements.isNetworkRequired) {
            val monitor = NetworkMonitor(this)
            pending = monitor
            connectivityManager().registerDefaultNetworkCallback(monitor)
        }
        return flags
    }

    fun stop() {
        pending?.let { connectivityManager().unregisterNetworkCallback(it) }
        pending = null
    }

    fun refresh() {
        val notMet = requirements.getNotMetRequirements(context)
        if (notMet != flags) {
            flags = notMet
            listener.onStateChanged(this, notMet)
        }
    }

    private fun connectivityManager(): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
