/*
 * Serves as SampleStats' Companion; serializer() returns LinearAdSurrogate.INSTANCE as a c_2.
 */
package app.dto.serializers;

import Xh.c_2;

public final class SampleCompanion {
    public final c_2 serializer() {
        return LinearAdSurrogate.INSTANCE;
    }
}
