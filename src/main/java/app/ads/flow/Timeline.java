package app.ads.flow;

import alsania.PlaybackController2;

import bridge.JsBridge;

/**
 * Duration and time shift values of a timeline.
 */
public interface Timeline extends JsBridge {

    public double getDuration();

    /** Registers a listener. */
    void registerListener(PlaybackController2 listener);

    /**
     * Boxed, so the start offset may be null, unlike the primitive duration and time-shift values.
     */
    Double getStartOffset();

    double getTimeShift();

    double getMaxTimeShift();
}
