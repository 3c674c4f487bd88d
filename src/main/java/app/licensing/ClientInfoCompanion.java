package app.licensing;

import app.dispatch5.KSerializer;

public final class ClientInfoCompanion {
    /**
     * Returns the shared ClientInfoSerializer instance on each call.
     */
    public final KSerializer serializer() {
        return ClientInfoSerializer.instance;
    }
}
