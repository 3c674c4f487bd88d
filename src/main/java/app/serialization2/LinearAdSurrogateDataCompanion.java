package app.serialization2;

public final class LinearAdSurrogateDataCompanion {
    /**
     * Returns SourceConfigSurrogateSerializer.INSTANCE. SourceConfiguration exposes this class as
     * its Companion.
     */
    public final Xh.c_2 serializer() {
        return SourceConfigSurrogateSerializer.INSTANCE;
    }
}
