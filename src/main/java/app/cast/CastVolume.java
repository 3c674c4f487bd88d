package app.cast;

import com.google.android.gms.cast.framework.CastSession;

public abstract class CastVolume {
    /**
     * Scales the session's volume, which runs from 0.0 to 1.0, to a rounded percent: 0.456 gives
     * 46.
     */
    public static final int getVolumePercent(CastSession session) {
        return kotlin.math.MathKt.roundToInt(session.getVolume() * 100.0);
    }
}
