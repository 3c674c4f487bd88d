/*
 * Holds a viewing direction as pitch, roll and yaw doubles, with value equality, hashing and a
 * readable string form. One constructor builds it directly; the other takes a mask of the elements
 * seen and rejects a decode that did not supply all three angles.
 */
package app.serialization2;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ViewingDirectionSurrogate {
    public final double pitch;
    public final double roll;
    public final double yaw;

    /**
     * This accessor's serializer method returns ViewingDirectionSurrogateSerializer.
     */
    public static final SurrogateSerializerAccessor INSTANCE = new SurrogateSerializerAccessor();

    public ViewingDirectionSurrogate(double pitch, double roll, double yaw) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewingDirectionSurrogate)) {
            return false;
        }
        ViewingDirectionSurrogate viewingDirectionSurrogate = (ViewingDirectionSurrogate) other;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which agrees with
        // Double.hashCode, so equal objects hash alike.
        return Double.compare(this.pitch, viewingDirectionSurrogate.pitch) == 0 && Double.compare(this.roll, viewingDirectionSurrogate.roll) == 0 && Double.compare(this.yaw, viewingDirectionSurrogate.yaw) == 0;
    }

    public int hashCode() {
        // This equals (hash(pitch) * 31 + hash(roll)) * 31 + hash(yaw).
        return Double.hashCode(this.yaw) + (Double.hashCode(this.pitch) * 31 + Double.hashCode(this.roll)) * 31;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ViewingDirectionSurrogate(pitch=").append(this.pitch).append(", roll=");
        builder.append(this.roll);
        builder.append(", yaw=");
        return builder.append(this.yaw).append(')').toString();
    }

    // Used when decoding; seenMask has one bit per element read, and all three are required.
    public ViewingDirectionSurrogate(int seenMask, double pitch, double roll, double yaw) {
        // Example: a mask of 5 lacks bit 1 (roll), so 5 & 7 is not 7 and the missing-field helper
        // throws.
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, ViewingDirectionSurrogateSerializer.descriptor);
            throw null;
        }
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }
}
