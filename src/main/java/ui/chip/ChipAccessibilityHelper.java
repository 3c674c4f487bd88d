/*
 * Exposes a Chip to accessibility as virtual views 0 and 1. View 1 carries the close icon's
 * description, bounds and enabled state and presents itself as a Button. c lists the ids, f fills
 * a node for each id, and g turns focus on the chip into a pressed drawable state.
 */
package ui.chip;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends R1.b_2 {
    public final Chip chip;


    @Override
    public final void c(ArrayList list) {
        // Id 0 is always listed. Id 1 is listed only when chip.c() holds, drawable e is non-null
        // with v0 set, and h is non-null.
        list.add(Integer.valueOf(0));
        Rect emptyBounds = Chip.b0;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable drawable = chip.e;
            if (drawable != null && drawable.v0 && chip.h != null) {
                list.add(Integer.valueOf(1));
            }
        }

    }

    @Override
    public final void f(int virtualViewId, L1.d_2 node) {
        AccessibilityNodeInfo info = node.a_6;
        CharSequence fallback = "";
        // The description is the close icon's own description. Failing that, it is a formatted
        // string resource filled with the chip text, or with an empty string when the text is
        // empty, and the formatted result is trimmed.
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence description = chip.getCloseIconContentDescription();
            if (description != null) {
                info.setContentDescription(description);
            } else {
                CharSequence text = chip.getText();
                if (!TextUtils.isEmpty(text)) {
                    fallback = text;
                }

                info.setContentDescription(chip.getContext().getString(2132017735, new Object[]{fallback}).trim());
            }

            info.setBoundsInParent(Chip.a(chip));
            node.b(L1.b_2.e);
            info.setEnabled(chip.isEnabled());
            node.i(Button.class.getName());
        } else {
            // Any other id gets an empty description and Chip.b0 bounds.
            info.setContentDescription("");
            info.setBoundsInParent(Chip.b0);
        }
    }

    @Override
    public final void g(int virtualViewId, boolean hasFocus) {
        Chip chip = this.chip;
        if (virtualViewId == 1) {
            // Only id 1 updates m, but the drawable state below is recomputed from m for any id.
            chip.m = hasFocus;
        }

        ChipDrawable drawable = chip.e;
        boolean focused = chip.m;
        boolean changed = false;
        if (drawable.w0 != null) {
            int[] state;
            // Focus shows as pressed plus enabled, otherwise as q1; the chip refreshes only when R
            // reports a change.
            if (focused) {
                state = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            } else {
                state = ChipDrawable.q1;
            }

            changed = drawable.R(state);
        }

        if (changed) {
            chip.refreshDrawableState();
        }

    }

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);

        this.chip = chip;
    }
}
