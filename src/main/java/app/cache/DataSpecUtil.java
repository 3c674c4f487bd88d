package app.cache;

import android.net.Uri;

import m5.h_2;
import m5.i_2;

import media.session.ByteArrayPool;

public abstract class DataSpecUtil {
    public static final ByteArrayPool defaultHelper = new ByteArrayPool();

    public static final i_2 withScheme(i_2 dataSpec, String scheme) {
        h_2 buildUpon = dataSpec.a();
        buildUpon.a = Uri.parse(scheme + ":" + dataSpec.a);
        return buildUpon.a();
    }
}
