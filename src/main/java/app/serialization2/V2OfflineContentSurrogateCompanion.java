package app.serialization2;

public final class V2OfflineContentSurrogateCompanion {
    /**
     * Always hands back the one shared V2OfflineContentSurrogateSerializer instance.
     */
    public final Xh.c_2 serializer() {
        return V2OfflineContentSurrogateSerializer.INSTANCE;
    }
}
