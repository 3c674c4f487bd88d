package app.serialization2;

public final class SubtitleTrackSurrogateCompanion {
    /**
     * Always returns the same shared SubtitleTrackSurrogateSerializer instance.
     */
    public final Xh.c_2 serializer() {
        return SubtitleTrackSurrogateSerializer.INSTANCE;
    }
}
