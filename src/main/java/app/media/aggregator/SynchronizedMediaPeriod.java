package app.media.aggregator;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import app.player3.AnalyticsEventListener;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Wraps a period and forwards most calls unchanged. Preparation and seeking are serialised under
 * one lock. A position given while preparation runs is held until onPrepared() reports the period
 * prepared.
 */
public final class SynchronizedMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    public final Function0<?> onRelease;
    public final Function1<? super ExoTrackSelection[], ?> onSampleStreams;
    public final AnalyticsEventListener callbackHandler;
    public final ReentrantLock lock;
    public final MediaPeriod mediaPeriod;
    public final Function1<? super MediaPeriod, ?> releaseAction;
    public boolean prepareRequested;
    public Long pendingPositionUs;
    public boolean prepared;

    public SynchronizedMediaPeriod(MediaPeriod mediaPeriod, Function1<? super MediaPeriod, ?> releaseAction, Function0<?> onRelease, Function1<? super ExoTrackSelection[], ?> onSampleStreams) {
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
    public final MediaPeriod unwrap() {
        MediaPeriod mediaPeriod2 = this.mediaPeriod;
        if (mediaPeriod2 instanceof SynchronizedMediaPeriod) {
            mediaPeriod2 = ((SynchronizedMediaPeriod)mediaPeriod2).unwrap();
            return mediaPeriod2;
        }
        return mediaPeriod2;
    }

    @Override
    public long readDiscontinuity() {
        return this.mediaPeriod.readDiscontinuity();
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public long seekToUs(long positionUs) {
        return this.mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    /**
     * The source must be a MediaPeriod. onRelease runs before the handler is marked
     * finished.
     */
    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        MediaPeriod mediaPeriod2;
        mediaPeriod2 = source;
        mediaPeriod2.getClass();
        this.onRelease.invoke();
        this.callbackHandler.markFinished(mediaPeriod2);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        seekParameters.getClass();
        return this.mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        TrackGroupArray mediaPeriod2 = this.mediaPeriod.getTrackGroups();
        mediaPeriod2.getClass();
        return mediaPeriod2;
    }

    @Override
    public long getNextLoadPositionUs() {
        return this.mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        return this.mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public boolean continueLoading(LoadingInfo loader) {
        return this.mediaPeriod.continueLoading(loader);
    }

    /**
     * onSampleStreams gets the selections only after the wrapped call returns. If that call
     * throws, it is never invoked.
     */
    @Override
    public long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        selections.getClass();
        mayRetainStreamFlags.getClass();
        streams.getClass();
        long selectTracks = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
        this.onSampleStreams.invoke(selections);
        return selectTracks;
    }

    @Override
    public void onPrepared(MediaPeriod source) {
        source.getClass();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // releaseAction receives the wrapped period, not the source argument.
            this.releaseAction.invoke(this.mediaPeriod);
            this.callbackHandler.onPrepared(source);
            // Apply a seek that arrived while preparation was still running.
            Long lng = this.pendingPositionUs;
            if (lng != null) {
                this.seekToUs(lng.longValue());
            }
            // prepared is set last, under the lock. prepare() therefore never sees prepared == true with
            // a pending position still stored.
            this.pendingPositionUs = null;
            this.prepared = true;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * The lock is reentrant, so the nested lock below succeeds on the same thread. A prepare
     * callback that arrives synchronously inside mediaPeriod.prepare can also take it.
     */
    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        ReentrantLock reentrantLock;
        this.lock.lock();
        try {
            // Seek at once when prepared, keep the position while preparing, otherwise start preparing once.
            Long object;
            if (this.prepared) {
                this.seekToUs(positionUs);
                object = null;
            } else if (this.prepareRequested) {
                object = positionUs;
            } else {
                reentrantLock = this.lock;
                reentrantLock.lock();
                try {
                    if (!this.prepareRequested) {
                        this.prepareRequested = true;
                        // Passing this as the callback routes onPrepared() and onContinueLoadingRequested() back through this
                        // wrapper.
                        this.mediaPeriod.prepare(this, positionUs);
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
        analyticsEventListener.setAdsUrl(callback);
        if (analyticsEventListener.isEnabled()) {
            callback.onPrepared((SynchronizedMediaPeriod)analyticsEventListener.getAnalyticsManager());
        }
        if (analyticsEventListener.getHasCompleted()) {
            callback.onContinueLoadingRequested((SynchronizedMediaPeriod)analyticsEventListener.getAnalyticsManager());
        }
        analyticsEventListener.setListening(true);
    }
}
