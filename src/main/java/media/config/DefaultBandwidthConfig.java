/*
 * Immutable Parcelable value holding one int, bandwidthEstimateWeightLimit, which defaults to 2000
 * through the no-argument constructor. It crosses a Parcel as a single int. Equality, hashing and
 * toString all depend on that field alone, so two instances with the same limit are
 * interchangeable.
 */
package media.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class DefaultBandwidthConfig implements ExperimentalSetting {
   /**
    * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
    * static and named CREATOR.
    */
   public static final Parcelable.Creator<DefaultBandwidthConfig> CREATOR = new Parcelable.Creator<DefaultBandwidthConfig>() {
       // Reads the fields in the order writeToParcel writes them.
       @Override
       public DefaultBandwidthConfig createFromParcel(Parcel parcel) {
           return new DefaultBandwidthConfig(parcel.readInt());
       }

       @Override
       public DefaultBandwidthConfig[] newArray(int size) {
           return new DefaultBandwidthConfig[size];
       }
   };
   public final int bandwidthEstimateWeightLimit;

   public DefaultBandwidthConfig() {
      this(2000);
   }

   public DefaultBandwidthConfig(int max) {
      this.bandwidthEstimateWeightLimit = max;
   }

   /**
    * No file descriptors are written, so no content flags are reported.
    */
   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof DefaultBandwidthConfig)) {
         return false;
      } else {
         DefaultBandwidthConfig config = (DefaultBandwidthConfig) object;
         return this.bandwidthEstimateWeightLimit == config.bandwidthEstimateWeightLimit;
      }
   }

   public final int hashCode() {
      return Integer.hashCode(this.bandwidthEstimateWeightLimit);
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder("Default(bandwidthEstimateWeightLimit=");
      sb.append(this.bandwidthEstimateWeightLimit);
      sb.append(')');
      return sb.toString();
   }

   public final void writeToParcel(Parcel parcel, int something) {
      parcel.writeInt(this.bandwidthEstimateWeightLimit);
   }
}
