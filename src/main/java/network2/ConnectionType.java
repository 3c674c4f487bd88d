package network2;

/**
 * Transport of a connected network state, as network.NetworkStateManager classifies the active
 * network (NetworkCapabilities transports; OTHER for any other transport, e.g. VPN or Bluetooth).
 */
public enum ConnectionType {
    WIFI,
    ETHERNET,
    CELLULAR,
    OTHER
}
