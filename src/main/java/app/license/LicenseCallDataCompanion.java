package app.license;

public final class LicenseCallDataCompanion {
    /**
     * Always returns the one shared serializer instance.
     */
    public final Xh.c_2 serializer() {
        return LicenseCallDataSerializer.INSTANCE;
    }
}
