/*
 * Hands out AdSerializer's shared INSTANCE, typed as c_2, from serializer().
 */
package app.dto.serializers;

import Xh.c_2;

public final class AdSerializers {
    public final c_2 serializer() {
        return AdSerializer.INSTANCE;
    }
}
