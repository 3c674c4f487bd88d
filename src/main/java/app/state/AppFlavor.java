package app.state;

import media.session.ByteArrayPool;
import media.session.FlavorEntries;

public final class AppFlavor {

    /**
     * Any two AppFlavor instances are equal. No fields are compared, which matches hashCode and
     * toString being built only from static values.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppFlavor)) {
            return false;
        }
        ((AppFlavor) obj).getClass();
        FlavorEntries flavorEntries = UserLevel.module;
        ByteArrayPool byteArrayPool = AnalyticsLogger.pool;
        FlavorEntries flavorEntries2 = Environment.module;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination over three constants, so every instance has the
        // same hash.
        return Environment.PROD.hashCode() + ((AnalyticsLogger.SFR.hashCode() + (UserLevel.USER.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "AppFlavor(main=" + UserLevel.USER + ", isp=" + AnalyticsLogger.SFR + ", environment=" + Environment.PROD + ")";
    }
}
