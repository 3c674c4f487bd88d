package app.ads.flow;

public interface MediaItem {

    EventMarker getSource();

    /**
     * Boxed, so the end time may be null, while the start time always has a value.
     */
    Long getEndTime();

    long getStartTime();

    boolean isLive();

    long getPosition();

    long getDuration();

    long getBufferedPosition();
}
