/*
 * Defines the control surface a playback controller must offer: play, pause, seeks, time shift,
 * speed, per-source start position, live status and current index, plus dispose inherited from
 * JsBridge.
 */
package alsania;

import bridge.JsBridge;
import media.config.SeekMode;

public interface PlaybackController2 extends JsBridge {
    int getCurrentIndex();

    float getPlaybackSpeed();

    boolean isLive();

    void pause();

    void play();

    void release();

    void seek(double time);

    void seekTo(double time, boolean flag);

    void seekWithSnap(double time, boolean flag);

    void setConfig(SeekMode seekMode);

    void setPlaybackSpeed(float speed);

    void setStartPosition(CastPlayerContract source, double position);

    void timeShift(double offset);
}
