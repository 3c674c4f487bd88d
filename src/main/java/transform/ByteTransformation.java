package transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public final class ByteTransformation implements Transformation {
    public static final ByteTransformation IDENTITY = new ByteTransformation(0);
    // Mode 0 passes the resource through, any other mode turns a GifDrawable into its raw bytes.
    public final int mode;

    public ByteTransformation(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // Non-zero modes cast resource.get() to GifDrawable; any other resource throws
        // ClassCastException.
        switch (mode) {
            case 0:
                return resource;
            default:
                {
                    // A read-only view has its own position and limit, so reading it leaves the
                    // drawable's buffer untouched.
                    ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer();
                    // Copies from index 0 up to limit, or reuses the backing array when it covers
                    // the whole buffer.
                    byte[] bytes = ByteBufferUtil.toBytes(buffer);
                    return new BytesResource(bytes);
                }
        }
    }
}
