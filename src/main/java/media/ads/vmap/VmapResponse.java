/*
 * Value holder pairing a version number with a list of ad breaks. Equality and hashing cover both
 * fields.
 */
package media.ads.vmap;

import java.util.ArrayList;

public final class VmapResponse implements VmapElement {
    public final double version;
    public final ArrayList adBreaks;

    public VmapResponse(double version, ArrayList adBreaks) {
        this.version = version;
        this.adBreaks = adBreaks;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VmapResponse)) {
            return false;
        }
        double otherVersion = ((VmapResponse)other).version;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        // adBreaks is compared with the list's own equals.
        return Double.compare(this.version, otherVersion) == 0 && this.adBreaks.equals(((VmapResponse)other).adBreaks);
    }

    public final int hashCode() {
        // The hash is 31 times the version's hash plus the list's hash.
        return this.adBreaks.hashCode() + Double.hashCode(this.version) * 31;
    }

    public final String toString() {
        return new StringBuilder("VmapResponse(version=").append(this.version).append(", adBreaks=").append(this.adBreaks).append(')').toString();
    }
}
