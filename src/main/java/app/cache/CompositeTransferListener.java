/*
 * Joins a BandwidthMeter and a TransferListener behind one object that implements both interfaces.
 * Each TransferListener callback goes to the wrapped transfer listener. Each BandwidthMeter method
 * goes to the wrapped meter. Callbacks that take a DataSpec or an event listener first null-check
 * that argument, so the delegate is never reached with a null.
 */
package app.cache;

import android.os.Handler;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class CompositeTransferListener implements BandwidthMeter, TransferListener {
    /**
     * Typed as Object and cast on each use. The constructor only accepts a BandwidthMeter here and
     * a TransferListener in the field below, so those casts always succeed.
     */
    public final Object bandwidthListener;
    public final Object transferListener;

    public CompositeTransferListener(BandwidthMeter bandwidthMeter, TransferListener transferListener) {
        this.bandwidthListener = bandwidthMeter;
        this.transferListener = transferListener;
    }

    @Override
    public final void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // getClass() works as a null check: a null dataSpec throws NullPointerException before the
        // delegate is called.
        dataSpec.getClass();
        ((TransferListener) this.transferListener).onTransferInitializing(source, dataSpec, isNetwork);
    }

    @Override
    public final void removeEventListener(BandwidthMeter.EventListener listener) {
        listener.getClass();
        ((BandwidthMeter) this.bandwidthListener).removeEventListener(listener);
    }

    @Override
    public final void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        dataSpec.getClass();
        ((TransferListener) this.transferListener).onTransferStart(source, dataSpec, isNetwork);
    }

    @Override
    public final void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        dataSpec.getClass();
        ((TransferListener) this.transferListener).onBytesTransferred(source, dataSpec, isNetwork, bytes);
    }

    @Override
    public final void addEventListener(Handler handler, BandwidthMeter.EventListener listener) {
        listener.getClass();
        ((BandwidthMeter) this.bandwidthListener).addEventListener(handler, listener);
    }

    @Override
    public final TransferListener getTransferListener() {
        // Returns the wrapped meter's own transfer listener, not this object and not
        // transferListener, so callers that register it bypass this composite.
        return ((BandwidthMeter) this.bandwidthListener).getTransferListener();
    }

    @Override
    public final long getBitrateEstimate() {
        return ((BandwidthMeter) this.bandwidthListener).getBitrateEstimate();
    }

    @Override
    public final void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        dataSpec.getClass();
        ((TransferListener) this.transferListener).onTransferEnd(source, dataSpec, isNetwork);
    }
}
