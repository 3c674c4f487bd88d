/*
 * Pairs a byte payload with its DrmDataType and compares instances by the payload's contents and
 * the type.
 */
package app.drm2;

import java.util.Arrays;

public final class DrmData {
    public final byte[] data;
    public final DrmDataType type;

    public DrmData(byte[] bArr, DrmDataType drmDataType) {
        bArr.getClass();
        drmDataType.getClass();
        // The array is kept as passed, not copied, so later writes to it change what equals and
        // hashCode see.
        this.data = bArr;
        this.type = drmDataType;
    }

    public final boolean equals(Object obj) {
        Class<?> cls;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            cls = obj.getClass();
        } else {
            cls = null;
        }
        if (!DrmData.class.equals(cls)) {
            return false;
        }
        obj.getClass();
        DrmData drmData = (DrmData) obj;
        if (!Arrays.equals(this.data, drmData.data)) {
            return false;
        }
        // Types are compared by identity, not by equals.
        return this.type == drmData.type;
    }

    public final int hashCode() {
        // Combines as 31 times the contents hash plus the type hash, using the same two fields
        // that equals checks.
        return this.type.hashCode() + (Arrays.hashCode(this.data) * 31);
    }

    public final String toString() {
        return "DrmData(data=" + Arrays.toString(this.data) + ", type=" + this.type + ")";
    }
}
