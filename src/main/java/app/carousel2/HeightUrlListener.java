/*
 * Callback for a measured size that builds an image URL for the measured height and writes it into
 * the held state. Kind 0 starts from the item's baseUrl, and any other kind starts from altUrl.
 */
package app.carousel2;

import runtime.BooleanState;

import app.model2.ItemWithMap;

import kotlin.Unit;

import geometry.IntSize;

import kotlin.jvm.functions.Function1;

public final class HeightUrlListener implements Function1 {
    // Selects which image URL gets the measured height.
    public final int kind;

    public final ItemWithMap item;
    public final BooleanState visibility;

    public HeightUrlListener(ItemWithMap itemWithMap, BooleanState booleanState, int i) {
        this.kind = i;
        this.item = itemWithMap;
        this.visibility = booleanState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        IntSize intSize = (IntSize) obj;
        switch (i) {
            case 0:
                // Width is in the upper 32 bits, height in the lower 32 bits.
                long j = intSize.packedValue;
                int i2 = (int) (j >> 32);
                // Zero in either dimension leaves the state at its earlier value. For a 320 by 180
                // size, the state becomes baseUrl + "?height=180".
                if (i2 > 0) {
                    int i3 = (int) (j & 4294967295L);
                    if (i3 > 0) {
                        this.visibility.setValue(this.item.baseUrl + "?height=" + i3);
                    }
                }
                return Unit.INSTANCE;
            default:
                long j2 = intSize.packedValue;
                int i4 = (int) (j2 >> 32);
                // Same guard as above, with altUrl as the base.
                if (i4 > 0) {
                    int i5 = (int) (j2 & 4294967295L);
                    if (i5 > 0) {
                        this.visibility.setValue(this.item.altUrl + "?height=" + i5);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
