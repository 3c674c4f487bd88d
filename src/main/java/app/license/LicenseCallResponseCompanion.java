package app.license;

public final class LicenseCallResponseCompanion {
    /**
     * Always returns the one shared serializer instance.
     */
    public final Xh.c_2 serializer() {
        return LicenseCallResponseSerializer.INSTANCE;
    }
}
