/*
 * Holds client identification and connection settings as a kotlinx.serialization class. One
 * constructor serves the generated serializer and one serves direct use.
 */
package app.licensing;

import kotlinx.serialization.Serializable;

import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ClientInfo {
    public static final ClientInfoCompanion Companion = new ClientInfoCompanion();
    public final String apiKey;
    public final String appVersion;
    public final boolean debugMode;
    public final String endpoint;
    public final String region;
    public final String sdkVersion;
    public final Long timeoutMillis;

    /**
     * Each bit of i marks a field present in the input: 1 sdkVersion, 2 apiKey, 4 appVersion, 8
     * timeoutMillis, 16 endpoint, 32 region. The mask 54 requires bits 2, 4, 16 and 32. For i =
     * 54, sdkVersion takes the built-in default and timeoutMillis is null. debugMode is not in the
     * mask and is always false here.
     */
    public ClientInfo(int i, String str, String str2, String str3, Long l, String str4, String str5) {
        if (54 != (i & 54)) {
            // This call throws, so the throw null after it is never reached.
            PluginExceptionsKt.throwMissingFieldException(i, 54, ClientInfoSerializer.descriptor);
            throw null;
        }
        if ((i & 1) == 0) {
            this.sdkVersion = "3.153.0";
        } else {
            this.sdkVersion = str;
        }
        this.apiKey = str2;
        this.appVersion = str3;
        if ((i & 8) == 0) {
            this.timeoutMillis = null;
        } else {
            this.timeoutMillis = l;
        }
        this.endpoint = str4;
        this.region = str5;
        this.debugMode = false;
    }

    /**
     * Only endpoint and region are null-checked; apiKey, appVersion and timeoutMillis may be null,
     * and sdkVersion always takes the built-in default.
     */
    public ClientInfo(String str, String str2, Long l, String str3, String str4, boolean z) {
        str3.getClass();
        str4.getClass();
        this.sdkVersion = "3.153.0";
        this.apiKey = str;
        this.appVersion = str2;
        this.timeoutMillis = l;
        this.endpoint = str3;
        this.region = str4;
        this.debugMode = z;
    }
}
