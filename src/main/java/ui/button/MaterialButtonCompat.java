/*
 * Bridges the float getter A and setter O to MaterialButton.b and MaterialButton.c; each RootState
 * passed in must be a MaterialButton, or the cast throws.
 */
package ui.button;

import com.google.android.material.button.MaterialButton;

import app.profile.RootState;

public final class MaterialButtonCompat extends android.support.v4.media.session.b_2 {
    @Override
    public final float A(RootState rootState) {
        return MaterialButton.b((MaterialButton) rootState);
    }

    @Override
    public final void O(RootState rootState, float value) {
        MaterialButton.c((MaterialButton) rootState, value);
    }
}
