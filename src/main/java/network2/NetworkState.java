/*
 * Empty base type that Connected, ConnectedNoInternet and NotConnected extend.
 */
package network2;

public abstract class NetworkState {
}
