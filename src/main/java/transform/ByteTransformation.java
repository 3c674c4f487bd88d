package transform;

import F9.g_2;

import I9.y_2;

import L.a0_2;

import P9.w_2;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteTransformation implements Transformation {
    public static final ByteTransformation IDENTITY = new ByteTransformation(0);
    // Mode 0 passes the resource through, any other mode turns a GifDrawable into its raw bytes.
    public final int mode;

    public ByteTransformation(int mode) {
        this.mode = mode;
    }

    @Override
    public final y_2 transform(y_2 resource, g_2 options) {
        // Non-zero modes cast resource.get() to GifDrawable; any other resource throws
        // ClassCastException.
        switch (mode) {
            case 0:
                return resource;
            default:
                {
                    // A read-only view has its own position and limit, so reading it leaves the
                    // drawable's buffer untouched.
                    ByteBuffer buffer = ((GifDrawable) resource.get()).a.a.a_6.d.asReadOnlyBuffer();
                    // Read only for its side effect of loading the class.
                    int loadMarker = ca.b_2.a;
                    a0_2 backingArray;
                    if (!buffer.isReadOnly() && buffer.hasArray()) {
                        byte[] array = buffer.array();
                        int arrayOffset = buffer.arrayOffset();
                        int limit = buffer.limit();
                        backingArray = new a0_2(array, arrayOffset, limit);
                    } else {
                        backingArray = null;
                    }
                    byte[] bytes;
                    resolved: {
                        // Reuse the backing array only when it covers the whole buffer.
                        if (backingArray != null && backingArray.b == 0) {
                            int length = ((byte[]) backingArray.d).length;
                            if (backingArray.c == length) {
                                bytes = buffer.array();
                                break resolved;
                            }
                        }
                        ByteBuffer copy = buffer.asReadOnlyBuffer();
                        // Copies from index 0 up to limit, whatever the current position; e.g.
                        // limit 1024 gives a 1024-byte array.
                        bytes = new byte[copy.limit()];
                        ((Buffer) copy).position(0);
                        copy.get(bytes);
                    }
                    return new w_2(bytes);
                }
        }
    }
}
