/*
 * A Cast.Listener subclass that overrides no callbacks; CastPlayerController adds it to connected
 * sessions.
 */
package app.cast;

import com.google.android.gms.cast.Cast;

public final class CastListener extends Cast.Listener {
    public CastListener() {
        super();
    }
}
