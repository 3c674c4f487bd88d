/*
 * Value class for an ID3 frame with an owner string and raw bytes. Equality and hashing cover both
 * fields and compare the bytes by content.
 */
package metadata.id3;

import java.util.Arrays;
import java.util.Objects;

/** ID3 PRIV. */
public final class PrivFrame extends Id3Frame {

    public final String owner;
    public final byte[] privateData;

    public PrivFrame(String owner, byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        this.privateData = privateData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrivFrame other = (PrivFrame) obj;
        // Arrays.equals compares contents, so two frames holding equal bytes in separate arrays
        // are equal; a null owner matches only another null owner.
        return Objects.equals(owner, other.owner) && Arrays.equals(privateData, other.privateData);
    }

    @Override
    public int hashCode() {
        // Standard 17 and 31 mix; a null owner adds 0, and Arrays.hashCode returns 0 for a null
        // array.
        int result = 17;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(privateData);
        return result;
    }

    @Override
    public String toString() {
        // The bytes are left out, so frames that differ only in data print the same.
        return id + ": owner=" + owner;
    }
}
