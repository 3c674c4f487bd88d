/*
 * serializer() returns whatever VrContentType.Companion.serializer() gives, without making one of
 * its own.
 */
package vr;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class VrViewingWindowConfigCompanion {
    public final KSerializer serializer() {
        return VrContentType.Companion.serializer();
    }
}
