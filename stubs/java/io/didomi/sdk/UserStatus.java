// Stand-in for the Didomi consent SDK's user status (io.didomi.sdk), which no registry serves
// here: the regulation in force and the purposes the user enabled or disabled.
package io.didomi.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public class UserStatus {
    private final Regulation regulation = Regulation.NONE;
    private final Purposes purposes = new Purposes();

    public Regulation getRegulation() {
        return regulation;
    }

    public Purposes getPurposes() {
        return purposes;
    }

    public static class Purposes {
        private final Ids consent = new Ids();

        public Ids getConsent() {
            return consent;
        }
    }

    public static class Ids {
        private final Set<String> enabled = new LinkedHashSet<>();
        private final Set<String> disabled = new LinkedHashSet<>();

        public Set<String> getEnabled() {
            return enabled;
        }

        public Set<String> getDisabled() {
            return disabled;
        }
    }
}
