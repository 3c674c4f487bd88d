/*
 * Size callback that waits for a laid-out size with positive width and height, then builds an
 * image request through UiHost and publishes the result into a BooleanState. The width comes from
 * the upper 32 bits of the packed long and the height from the lower 32 bits. The URL is the
 * account view model's configClientId with a width query appended. Every mode value follows the
 * same steps.
 */
package app.blockage;

import android.content.Context;

import app.account.AccountViewModel;

import app.model.LinearAdSurrogate;

import app.model.UiHost;

import geometry.PackedSize;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import text.StringBuilderUtil;

import uistate.BooleanState;

public final class ImageWidthListener implements Function1 {
    public final AccountViewModel model;
    public final BooleanState state;
    public final Context context;
    public final int mode;

    public ImageWidthListener(Context context, AccountViewModel model, BooleanState state, int mode) {
        this.mode = mode;
        this.context = context;
        this.model = model;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                PackedSize size = (PackedSize) obj;
                // Example: a packed value of 0x0000028000000168 gives width 640 from the upper
                // half and height 360 from the lower half.
                int width = (int) (size.value >> 32);
                // A zero or negative dimension leaves the state unchanged, and Unit is still
                // returned.
                if (width > 0) {
                    int height = (int) (size.value & 0xFFFFFFFFL);
                    if (height > 0) {
                        UiHost builder = new UiHost(context);
                        // Only the width goes into the query; the height is checked but never
                        // sent.
                        builder.url = StringBuilderUtil.appendQuery(model.configClientId, "?width=", (int) (size.value >> 32));
                        LinearAdSurrogate adSurrogate = builder.build();
                        state.setValue(adSurrogate);

                    }
                }

                return Unit.INSTANCE;
            default:
                PackedSize size2 = (PackedSize) obj;
                int width2 = (int) (size2.value >> 32);
                if (width2 > 0) {
                    int height2 = (int) (size2.value & 0xFFFFFFFFL);
                    if (height2 > 0) {
                        UiHost builder = new UiHost(context);
                        builder.url = StringBuilderUtil.appendQuery(model.configClientId, "?width=", (int) (size2.value >> 32));
                        LinearAdSurrogate adSurrogate = builder.build();
                        state.setValue(adSurrogate);

                    }
                }

                return Unit.INSTANCE;
        }
    }
}
