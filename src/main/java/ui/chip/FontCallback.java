/*
 * Font-load callback whose behaviour depends on kind. With kind 0 the target is a Chip: t ignores
 * the event, and u re-applies the text, then requests layout and redraw. The text is the
 * drawable's p0 when n1 is set, otherwise the chip's own text. Any other kind targets a g_2: t,
 * and u when not synchronous, set its d flag. If e yields a delegate, they call A() on it and
 * invalidate it.
 */
package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import app.ui.screen.m_2;

import hf.f_2;
import hf.g_2;

public final class FontCallback extends m_2 {
    public final int kind;
    public final Object target;


    private final void noOp(int reason) {}

    @Override
    public final void t(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                g_2 helper = (g_2) this.target;
                helper.d = true;
                f_2 delegate = (f_2) helper.e.get();
                if (delegate != null) {
                    ((ChipDrawable) delegate).A();
                    ((ChipDrawable) delegate).invalidateSelf();
                }
                break;
        }
    }

    @Override
    public final void u(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable drawable = chip.e;
                CharSequence text;
                if (drawable.n1) {
                    text = drawable.p0;
                } else {
                    text = chip.getText();
                }

                chip.setText(text);
                chip.requestLayout();
                chip.invalidate();
                return;

            default:
                // A synchronous delivery leaves d and the drawable untouched.
                if (!synchronous) {
                    g_2 helper = (g_2) this.target;
                    helper.d = true;
                    f_2 delegate = (f_2) helper.e.get();
                    if (delegate != null) {
                        ((ChipDrawable) delegate).A();
                        ((ChipDrawable) delegate).invalidateSelf();
                    }
                }
                return;
        }
    }

    public FontCallback(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }
}
