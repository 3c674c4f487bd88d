/*
 * Returns Stack2.INSTANCE, typed as c_2, from every serializer() call.
 */
package app.dto.serializers;

import Xh.c_2;

public final class EventSerializers {
    public final c_2 serializer() {
        return Stack2.INSTANCE;
    }
}
