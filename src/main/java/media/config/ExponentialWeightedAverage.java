/*
 * Immutable Parcelable value carrying one double, smoothingFactor, with no default and no range
 * check. It crosses a Parcel as a single double, and equals, hashCode and toString use only that
 * field.
 */
package media.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class ExponentialWeightedAverage implements EstimateConfig {
   /**
    * Rebuilding relies on the Parcel holding exactly the one double that writeToParcel puts there.
    */
   public static final Parcelable.Creator<ExponentialWeightedAverage> CREATOR = new Parcelable.Creator<ExponentialWeightedAverage>() {
       // Reads the fields in the order writeToParcel writes them.
       @Override
       public ExponentialWeightedAverage createFromParcel(Parcel parcel) {
           return new ExponentialWeightedAverage(parcel.readDouble());
       }

       @Override
       public ExponentialWeightedAverage[] newArray(int size) {
           return new ExponentialWeightedAverage[size];
       }
   };
   public final double smoothingFactor;

   public ExponentialWeightedAverage(double smoothingFactor) {
      this.smoothingFactor = smoothingFactor;
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof ExponentialWeightedAverage)) {
         return false;
      } else {
         ExponentialWeightedAverage other = (ExponentialWeightedAverage) object;
         // Double.compare, unlike ==, treats NaN as equal to NaN and keeps 0.0 and -0.0 apart.
         // This matches Double.hashCode, so equal objects hash alike.
         return Double.compare(this.smoothingFactor, other.smoothingFactor) == 0;
      }
   }

   public final int hashCode() {
      return Double.hashCode(this.smoothingFactor);
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder("ExponentialWeightedAverage(smoothingFactor=");
      sb.append(this.smoothingFactor);
      sb.append(')');
      return sb.toString();
   }

   public final void writeToParcel(Parcel parcel, int something) {
      parcel.writeDouble(this.smoothingFactor);
   }
}
