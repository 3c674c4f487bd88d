package app.serialization2;

public final class LinearAdSurrogateCompanion {
    /**
     * Returns the shared LinearAdSurrogateSerializer instance rather than a new one.
     */
    public final Xh.c_2 serializer() {
        return LinearAdSurrogateSerializer.INSTANCE;
    }
}
