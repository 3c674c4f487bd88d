/*
 * Holds no state, so every instance equals every other and shares one hash. toString prints a
 * fixed description.
 */
package source.config;

public final class HttpConnectionOptions {
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpConnectionOptions)) {
            return false;
        }
        ((HttpConnectionOptions) other).getClass();
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    public final String toString() {
        return "HttpURLConnection(allowCrossProtocolRedirects=false)";
    }
}
