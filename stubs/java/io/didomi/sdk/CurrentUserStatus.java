// Stand-in for the Didomi consent SDK's current user status (io.didomi.sdk), which no registry
// serves here: the consent string and the per-vendor choices that the app reads.
package io.didomi.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class CurrentUserStatus {
    private final String consentString = "";
    private final Map<String, VendorStatus> vendors = new LinkedHashMap<>();

    public String getConsentString() {
        return consentString;
    }

    public Map<String, VendorStatus> getVendors() {
        return vendors;
    }

    public static class VendorStatus {
        private final String id;
        private final boolean enabled;

        public VendorStatus(String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }

        public String getId() {
            return id;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }
}
