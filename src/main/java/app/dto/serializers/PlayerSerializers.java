/*
 * Hands out PlayerSerializer's shared INSTANCE, typed as c_2, from serializer().
 */
package app.dto.serializers;

import Xh.c_2;

public final class PlayerSerializers {
    public final c_2 serializer() {
        return PlayerSerializer.INSTANCE;
    }
}
