/*
 * Rewrites a DataSpec's URI by prefixing a scheme and a colon, and copies every other field
 * through the builder.
 */
package app.cache;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import media.session.ByteArrayPool;

public abstract class DataSpecUtil {
    public static final ByteArrayPool defaultHelper = new ByteArrayPool();

    public static final DataSpec withScheme(DataSpec dataSpec, String scheme) {
        DataSpec.Builder buildUpon = dataSpec.buildUpon();
        buildUpon.setUri(Uri.parse(scheme + ":" + dataSpec.uri));
        return buildUpon.build();
    }
}
