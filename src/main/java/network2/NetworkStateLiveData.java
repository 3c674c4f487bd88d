package network2;

import androidx.lifecycle.L_2;

import logging.Logger2;

public final class NetworkStateLiveData extends L_2 {
    @Override
    public final void i(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        super.i(networkState);
        // Each status is logged after the superclass has stored it.
        Logger2.log("NetworkStateManager", "new status: " + networkState);
    }
}
