/*
 * Value object that carries a request type in a DataSpec's customData. Equality and hashing depend
 * only on that type.
 */
package app.cache;

import app.download.DownloadType;

public final class RequestTypeCustomData {
    public final DownloadType requestType;

    public RequestTypeCustomData(DownloadType requestType) {
        this.requestType = requestType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestTypeCustomData)) {
            return false;
        }
        // The types are compared by reference, so two instances are equal only when they hold the
        // same DownloadType object.
        return requestType == ((RequestTypeCustomData) obj).requestType;
    }

    public final int hashCode() {
        return requestType.hashCode();
    }

    public final String toString() {
        return "DataSpecCustomData(httpRequestType=" + requestType + ")";
    }
}
