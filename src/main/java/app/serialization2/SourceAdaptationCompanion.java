package app.serialization2;

public final class SourceAdaptationCompanion {
    /**
     * Returns the shared DrmConfigSurrogateSerializer.INSTANCE.
     */
    public final Xh.c_2 serializer() {
        return DrmConfigSurrogateSerializer.INSTANCE;
    }
}
