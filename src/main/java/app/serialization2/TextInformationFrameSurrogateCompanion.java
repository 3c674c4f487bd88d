package app.serialization2;

public final class TextInformationFrameSurrogateCompanion {
    /**
     * Always returns the shared singleton, never a new instance.
     */
    public final Xh.c_2 serializer() {
        return TextInformationFrameSurrogateSerializer.INSTANCE;
    }
}
