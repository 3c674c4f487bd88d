/*
 * Mirrors a view's vertical scroll offset into a state holder, writing only when the stored number
 * differs from the new scrollY, so an unchanged offset causes no state write.
 */
package app.login;

import android.view.View;

import compose.BooleanState;

public final class ScrollStateListener implements View.OnScrollChangeListener {
    public final BooleanState state;

    public ScrollStateListener(BooleanState booleanState) {
        this.state = booleanState;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        BooleanState booleanState = this.state;
        if (((Number) booleanState.getValue()).intValue() != i2) {
            booleanState.setValue(i2);
        }
    }
}
