package app.serialization2;

import android.os.Parcelable;
import source.config.SourceItem;

// Switch table mapping SourceItem ordinals to case labels.
public abstract class SourceKindOrdinalMap {
    public static final int[] mapping;

    static {
        // Sized by SourceItem.values(), so indexes 0 to 3 need at least four constants. The order
        // is reversed: ordinal 3 maps to 1 and ordinal 0 maps to 4. Unset entries stay 0.
        int[] iArr = new int[SourceItem.values().length];
        try {
            Parcelable.Creator<SourceItem> creator = SourceItem.CREATOR;
            iArr[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<SourceItem> creator = SourceItem.CREATOR;
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<SourceItem> creator = SourceItem.CREATOR;
            iArr[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Parcelable.Creator<SourceItem> creator = SourceItem.CREATOR;
            iArr[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        mapping = iArr;
    }
}
