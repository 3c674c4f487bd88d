package vr;

import base.Lazy;

import app.dispatch5.KSerializer;

public final class VrViewingWindowConfigCompanion {
    /**
     * Returns the serializer held lazily in VrContentType, so every call shares the instance built
     * on first access.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) VrContentType.lazySerializer).getValue();
    }
}
