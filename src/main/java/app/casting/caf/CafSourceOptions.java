/*
 * Holds an immutable pair of credential flags for a cast source, with value equality over both
 * flags and a hash that matches it.
 */
package app.casting.caf;

public final class CafSourceOptions {

    public final boolean withCredentials;
    public final boolean manifestWithCredentials;

    public CafSourceOptions(final boolean withCredentials, final boolean manifestWithCredentials) {
        this.withCredentials = withCredentials;
        this.manifestWithCredentials = manifestWithCredentials;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Null and any object of another type compare unequal.
        if (!(other instanceof CafSourceOptions)) return false;

        CafSourceOptions opt = (CafSourceOptions) other;
        return this.withCredentials == opt.withCredentials
                && this.manifestWithCredentials == opt.manifestWithCredentials;
    }

    @Override
    public final int hashCode() {
        // Example: withCredentials true and manifestWithCredentials false give 1231 * 31 + 1237 =
        // 39398, and swapping the two flags gives a different hash.
        int result = Boolean.hashCode(withCredentials);
        result = result * 31 + Boolean.hashCode(manifestWithCredentials);
        return result;
    }

    @Override
    public final String toString() {
        return "CafSourceOptions(withCredentials=" + withCredentials +
                ", manifestWithCredentials=" + manifestWithCredentials + ")";
    }
}
