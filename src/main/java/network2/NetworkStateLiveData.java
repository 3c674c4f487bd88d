/*
 * LiveData holding the current network state; it logs each new value under the NetworkStateManager
 * tag after storing it.
 */
package network2;

import androidx.lifecycle.MutableLiveData;

import logging.Logger2;

public final class NetworkStateLiveData extends MutableLiveData<NetworkState> {
    @Override
    public final void setValue(NetworkState obj) {
        NetworkState networkState = obj;
        super.setValue(networkState);
        Logger2.log("NetworkStateManager", "new status: " + networkState);
    }
}
