package app.cache;

import android.os.Handler;

import M5.d_2;

import m5.b_2;
import m5.i_2;
import m5.w_2;

import q5.r_2;

public final class CompositeTransferListener implements d_2, w_2 {
    public final Object bandwidthListener;
    public final Object transferListener;

    public CompositeTransferListener(d_2 bandwidthMeter, w_2 transferListener) {
        this.bandwidthListener = bandwidthMeter;
        this.transferListener = transferListener;
    }

    @Override
    public final void a(b_2 source, i_2 dataSpec, boolean isNetwork) {
        dataSpec.getClass();
        ((w_2) this.transferListener).a(source, dataSpec, isNetwork);
    }

    @Override
    public final void b(r_2 listener) {
        listener.getClass();
        ((d_2) this.bandwidthListener).b(listener);
    }

    @Override
    public final void c(b_2 source, i_2 dataSpec, boolean isNetwork) {
        dataSpec.getClass();
        ((w_2) this.transferListener).c(source, dataSpec, isNetwork);
    }

    @Override
    public final void d(b_2 source, i_2 dataSpec, boolean isNetwork, int bytes) {
        dataSpec.getClass();
        ((w_2) this.transferListener).d(source, dataSpec, isNetwork, bytes);
    }

    @Override
    public final void e(Handler handler, r_2 listener) {
        listener.getClass();
        ((d_2) this.bandwidthListener).e(handler, listener);
    }

    @Override
    public final w_2 g() {
        return ((d_2) this.bandwidthListener).g();
    }

    @Override
    public final long h() {
        return ((d_2) this.bandwidthListener).h();
    }

    @Override
    public final void i(b_2 source, i_2 dataSpec, boolean isNetwork) {
        dataSpec.getClass();
        ((w_2) this.transferListener).i(source, dataSpec, isNetwork);
    }
}
