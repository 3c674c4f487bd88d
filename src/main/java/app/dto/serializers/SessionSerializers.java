/*
 * Returns BandwidthMeterType.INSTANCE, typed as c_2, from every serializer() call.
 */
package app.dto.serializers;

import Xh.c_2;

public final class SessionSerializers {
    public final c_2 serializer() {
        return BandwidthMeterType.INSTANCE;
    }
}
