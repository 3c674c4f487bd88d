package app.media.aggregator;

import I5.A_2;
import I5.b0_2;
import I5.d0_2;
import I5.n0_2;
import I5.z_2;

import L5.p_2;

import app.player3.AnalyticsEventListener;

import app.operation.K_2;
import app.operation.j0_2;

import s4.b_2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps a period and forwards most calls unchanged. Preparation and seeking are serialised under
 * one lock. A position given while preparation runs is held until y() reports the period prepared.
 */
public final class SynchronizedMediaPeriod implements A_2, z_2 {
    public final b_2 onRelease;
    public final PrepareCallback onSampleStreams;
    public final AnalyticsEventListener callbackHandler;
    public final ReentrantLock lock;
    public final A_2 mediaPeriod;
    public final PrepareCallback releaseAction;
    public boolean prepareRequested;
    public Long pendingPositionUs;
    public boolean prepared;

    public SynchronizedMediaPeriod(A_2 mediaPeriod, PrepareCallback releaseAction, b_2 onRelease, PrepareCallback onSampleStreams) {
        this.mediaPeriod = mediaPeriod;
        this.releaseAction = releaseAction;
        this.onRelease = onRelease;
        this.onSampleStreams = onSampleStreams;
        this.callbackHandler = new AnalyticsEventListener(this);
        this.lock = new ReentrantLock();
    }

    /**
     * Follows nested wrappers down to the innermost non-wrapper period.
     */
    public final A_2 unwrap() {
        A_2 mediaPeriod2 = this.mediaPeriod;
        if (mediaPeriod2 instanceof SynchronizedMediaPeriod) {
            mediaPeriod2 = ((SynchronizedMediaPeriod)mediaPeriod2).unwrap();
            return mediaPeriod2;
        }
        return mediaPeriod2;
    }

    @Override
    public long b() {
        return this.mediaPeriod.b();
    }

    @Override
    public void d() {
        this.mediaPeriod.d();
    }

    @Override
    public long e(long positionUs) {
        return this.mediaPeriod.e(positionUs);
    }

    @Override
    public void f(long positionUs) {
        this.mediaPeriod.f(positionUs);
    }

    @Override
    public boolean h() {
        return this.mediaPeriod.h();
    }

    /**
     * The source must be an A_2 or the cast throws. onRelease runs before the handler is marked
     * finished.
     */
    @Override
    public void i(d0_2 source) {
        A_2 mediaPeriod2;
        mediaPeriod2 = (A_2)source;
        mediaPeriod2.getClass();
        this.onRelease.invoke();
        this.callbackHandler.markFinished(mediaPeriod2);
    }

    @Override
    public long j(long positionUs, j0_2 seekParameters) {
        seekParameters.getClass();
        return this.mediaPeriod.j(positionUs, seekParameters);
    }

    @Override
    public long k() {
        return this.mediaPeriod.k();
    }

    @Override
    public n0_2 l() {
        n0_2 mediaPeriod2 = this.mediaPeriod.l();
        mediaPeriod2.getClass();
        return mediaPeriod2;
    }

    @Override
    public long n() {
        return this.mediaPeriod.n();
    }

    @Override
    public void o(long positionUs) {
        this.mediaPeriod.o(positionUs);
    }

    @Override
    public long p() {
        return this.mediaPeriod.p();
    }

    @Override
    public boolean w(K_2 loader) {
        return this.mediaPeriod.w(loader);
    }

    /**
     * onSampleStreams gets the selections only after the wrapped call returns. If that call
     * throws, it is never invoked.
     */
    @Override
    public long x(p_2[] selections, boolean[] mayRetainStreamFlags, b0_2[] streams, boolean[] streamResetFlags, long positionUs) {
        selections.getClass();
        mayRetainStreamFlags.getClass();
        streams.getClass();
        long selectTracks = this.mediaPeriod.x(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
        this.onSampleStreams.invoke(selections);
        return selectTracks;
    }

    @Override
    public void y(A_2 source) {
        source.getClass();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // releaseAction receives the wrapped period, not the source argument.
            this.releaseAction.invoke(this.mediaPeriod);
            this.callbackHandler.notifyPrepared(source);
            // Apply a seek that arrived while preparation was still running.
            Long lng = this.pendingPositionUs;
            if (lng != null) {
                this.e(lng.longValue());
            }
            // prepared is set last, under the lock. z() therefore never sees prepared == true with
            // a pending position still stored.
            this.pendingPositionUs = null;
            this.prepared = true;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * The lock is reentrant, so the nested lock below succeeds on the same thread. A prepare
     * callback that arrives synchronously inside mediaPeriod.z can also take it.
     */
    @Override
    public void z(z_2 callback, long positionUs) {
        ReentrantLock reentrantLock;
        this.lock.lock();
        try {
            // Seek at once when prepared, keep the position while preparing, otherwise start preparing once.
            Long object;
            if (this.prepared) {
                this.e(positionUs);
                object = null;
            } else if (this.prepareRequested) {
                object = positionUs;
            } else {
                reentrantLock = this.lock;
                reentrantLock.lock();
                try {
                    if (!this.prepareRequested) {
                        this.prepareRequested = true;
                        // Passing this as the callback routes y() and i() back through this
                        // wrapper.
                        this.mediaPeriod.z(this, positionUs);
                    }
                } finally {
                    reentrantLock.unlock();
                }
                object = null;
            }
            // Repeated calls during preparation overwrite the stored position. Only the last one
            // is applied.
            this.pendingPositionUs = object;
        } finally {
            reentrantLock = this.lock;
            reentrantLock.unlock();
        }
        // Replay the events that happened before the callback was attached.
        AnalyticsEventListener analyticsEventListener = this.callbackHandler;
        analyticsEventListener.getClass();
        // The callback is attached outside the lock.
        analyticsEventListener.adsUrl = callback;
        if (analyticsEventListener.isEnabled) {
            callback.y((SynchronizedMediaPeriod)analyticsEventListener.analyticsManager);
        }
        if (analyticsEventListener.hasCompleted) {
            callback.i((SynchronizedMediaPeriod)analyticsEventListener.analyticsManager);
        }
        analyticsEventListener.isListening = true;
    }
}
