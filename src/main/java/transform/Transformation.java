package transform;

import F9.g_2;

import I9.y_2;

/**
 * An implementation may hand back the input resource unchanged, as ByteTransformation mode 0 does.
 */
public interface Transformation {
    y_2 transform(y_2 resource, g_2 options);
}
