/*
 * Returns AdController.INSTANCE, typed as c_2, from every serializer() call.
 */
package app.dto.serializers;

import Xh.c_2;

public final class StreamSerializers {
    public final c_2 serializer() {
        return AdController.INSTANCE;
    }
}
