/*
 * Accepts cast state change callbacks and ignores each one, since its body is empty.
 */
package alsania;

import com.google.android.gms.cast.framework.CastStateListener;

public final class CastStateObserver implements CastStateListener {

    @Override
    public void onCastStateChanged(int castState) {
    }
}
