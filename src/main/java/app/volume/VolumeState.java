/*
 * Immutable pair of a volume level and a mute flag, with value-based equality, hashing and a
 * Volume(...) string form.
 */
package app.volume;


public final class VolumeState {

    public final int value;
    public final boolean isMuted;

    public VolumeState(int value, boolean isMuted) {
        this.value = value;
        this.isMuted = isMuted;
    }

    /**
     * Bit 1 of i keeps the old value and bit 2 keeps the old mute flag. For example, copy(v, 0,
     * true, 1) gives v.value with isMuted true.
     */
    public static VolumeState copy(VolumeState volume, int value, boolean isMuted, int i) {
        if ((i & 1) != 0) {
            value = volume.value;
        }
        if ((i & 2) != 0) {
            isMuted = volume.isMuted;
        }
        volume.getClass();
        return new VolumeState(value, isMuted);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VolumeState)) {
            return false;
        }
        VolumeState volume = (VolumeState) obj;
        int value = volume.value;
        return this.value == value && this.isMuted == volume.isMuted;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(value);
        // For value 5 and muted, this gives 31 * 5 + 1231 = 1386.
        return Boolean.hashCode(isMuted) + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Volume(value=");
        sb.append(value);
        sb.append(", isMuted=");
        return sb.append(isMuted).append(')').toString();
    }
}
