/*
 * Forwards checked-state changes to the listener in the Chip's field i. The field is read on every
 * event, so a listener set later is used, and a null one drops the event.
 */
package ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener listener = this.chip.i;
        if (listener != null) {
            listener.onCheckedChanged(button, isChecked);
        }
    }

    public ChipCheckedListener(Chip chip) {

        this.chip = chip;
    }
}
