/*
 * Immutable Parcelable value with a single int delay and no default or range check. It is
 * parcelled as one int, and equals, hashCode and toString compare, hash and print only that field.
 */
package media.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class LicensingConfig implements Parcelable {
   public static final Parcelable.Creator<LicensingConfig> CREATOR = new Parcelable.Creator<LicensingConfig>() {
       // Reads the fields in the order writeToParcel writes them.
       @Override
       public LicensingConfig createFromParcel(Parcel parcel) {
           return new LicensingConfig(parcel.readInt());
       }

       @Override
       public LicensingConfig[] newArray(int size) {
           return new LicensingConfig[size];
       }
   };
   public final int delay;

   public LicensingConfig(int delay) {
      this.delay = delay;
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof LicensingConfig)) {
         return false;
      } else {
         LicensingConfig other = (LicensingConfig) object;
         // A plain int comparison, consistent with Integer.hashCode, so equal instances share a
         // hash.
         return this.delay == other.delay;
      }
   }

   public final int hashCode() {
      return Integer.hashCode(this.delay);
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder("LicensingConfig(delay=");
      sb.append(this.delay);
      sb.append(')');
      return sb.toString();
   }

   /**
    * flags goes unused, because the only field is a primitive int with nothing to flag.
    */
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.delay);
   }
}
