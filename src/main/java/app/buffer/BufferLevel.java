/*
 * Immutable snapshot of one buffer's current and target level for a media type and direction,
 * compared field by field.
 */
package app.buffer;

import media.model.MediaType;

public final class BufferLevel {

    public final double level;
    public final double targetLevel;
    public final MediaType media;
    public final BufferDirection type;

    public BufferLevel(double level, double targetLevel, MediaType media, BufferDirection type) {
        this.level = level;
        this.targetLevel = targetLevel;
        this.media = media;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferLevel)) {
            return false;
        }

        BufferLevel other = (BufferLevel) obj;
        // Doubles are compared with Double.compare, so two NaN levels count as equal; media and
        // type are compared by identity.
        if (Double.compare(this.level, other.level) != 0) {
            return false;
        }

        if (Double.compare(this.targetLevel, other.targetLevel) != 0) {
            return false;
        }
        if (this.media != other.media) {
            return false;
        }

        return this.type == other.type;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields with multiplier 31: h(level)*31, then (h(target)+that)*31, then
        // (h(media)+that)*31, then h(type) is added. A null media or type throws
        // NullPointerException here.
        int k1 = Double.hashCode(this.level) * 31;
        int k2 = (Double.hashCode(this.targetLevel) + k1) * 31;
        int k3 = (this.media.hashCode() + k2) * 31;
        return this.type.hashCode() + k3;
    }

    @Override
    public final String toString() {
        return "BufferLevel(level=" + this.level + ", targetLevel=" + this.targetLevel + ", media=" + this.media + ", type=" + this.type + ")";
    }
}
