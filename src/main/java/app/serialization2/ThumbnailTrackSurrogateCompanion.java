package app.serialization2;

public final class ThumbnailTrackSurrogateCompanion {
    /**
     * Always returns the shared singleton, never a new instance.
     */
    public final Xh.c_2 serializer() {
        return ThumbnailTrackSurrogateSerializer.INSTANCE;
    }
}
