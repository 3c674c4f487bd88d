/*
 * Fetches the value held by HttpRequestType.lazySerializer through h_2.getValue() and returns it
 * cast to c_2.
 */
package app.dto.serializers;

import Xh.c_2;
import hg.h_2;

public final class LazySerializers {
    public final c_2 serializer() {
        return (c_2) ((h_2) HttpRequestType.lazySerializer).getValue();
    }
}
