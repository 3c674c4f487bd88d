/*
 * Describes one fixed flavor made of user level USER, brand SFR and environment PROD, though it
 * holds no fields. Every AppFlavor equals every other one, and hashCode and toString use only
 * those three constants.
 */
package app.state;

import app.brand.Brand;
import app.flavor.Environment;
import kotlin.enums.EnumEntries;

public final class AppFlavor {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppFlavor)) {
            return false;
        }
        ((AppFlavor) obj).getClass();
        EnumEntries<UserLevel> flavorEntries = UserLevel.getEntries();
        EnumEntries<Brand> byteArrayPool = Brand.getEntries();
        EnumEntries<Environment> flavorEntries2 = Environment.getEntries();
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as (USER.hash * 31 + SFR.hash) * 31 + PROD.hash, which is the same for every
        // instance and so agrees with equals.
        return Environment.PROD.hashCode() + ((Brand.SFR.hashCode() + (UserLevel.USER.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "AppFlavor(main=" + UserLevel.USER + ", isp=" + Brand.SFR + ", environment=" + Environment.PROD + ")";
    }
}
