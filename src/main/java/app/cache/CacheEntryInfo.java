/*
 * Mutable holder with public fields and no logic; the field named uri holds a DownloadType.
 */
package app.cache;

import app.download.DownloadType;

public final class CacheEntryInfo {

    public int version;
    public DownloadType uri;
    public long lastModified;
    public long length;
    public String etag;
    public String checksum;
    public boolean locked;
    public long expiry;
}
