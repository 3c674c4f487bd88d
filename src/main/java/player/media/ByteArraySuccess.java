/*
 * Wraps the bytes of a fully read thumbnail source as a successful Result, and compares, hashes
 * and prints them by array content rather than by array identity.
 */
package player.media;

import java.util.Arrays;

public final class ByteArraySuccess extends Result {

    public final byte[] data;

    public ByteArraySuccess(byte[] bArr) {
        this.data = bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check makes null or any other class unequal; Arrays.equals then compares
        // element by element, so two separate arrays with the same bytes are equal.
        Class<?> cls2 = obj == null ? null : obj.getClass();
        if (!ByteArraySuccess.class.equals(cls2)) {
            return false;
        }
        ByteArraySuccess byteArraySuccess = (ByteArraySuccess) obj;
        return Arrays.equals(this.data, byteArraySuccess.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Success(data=");
        sb2.append(Arrays.toString(this.data)).append(')');
        return sb2.toString();
    }
}
