/*
 * Immutable Parcelable value pairing maxSampleCount with percentile, defaulting to 5 samples at
 * percentile 0.7. Both fields feed equals, hashCode and toString. The Parcel form is an int
 * followed by a double.
 */
package media.config;

import android.os.Parcel;
import android.os.Parcelable;


public final class SlidingPercentile implements EstimateConfig {
   public static final Parcelable.Creator<SlidingPercentile> CREATOR = new Parcelable.Creator<SlidingPercentile>() {
       // Reads the fields in the order writeToParcel writes them.
       @Override
       public SlidingPercentile createFromParcel(Parcel parcel) {
           // The int must be read first, because writeToParcel writes maxSampleCount before
           // percentile. The constructor takes the double first, hence the temporary variable.
           int maxSampleCount = parcel.readInt();
           return new SlidingPercentile(parcel.readDouble(), maxSampleCount);
       }

       @Override
       public SlidingPercentile[] newArray(int size) {
           return new SlidingPercentile[size];
       }
   };
   public final int maxSampleCount;
   public final double percentile;

   public SlidingPercentile() {
      // Arguments go percentile first, so this means percentile 0.7 and maxSampleCount 5.
      this(0.7D, 5);
   }

   public SlidingPercentile(double percentile, int maxSampleCount) {
      this.maxSampleCount = maxSampleCount;
      this.percentile = percentile;
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof SlidingPercentile)) {
         return false;
      } else {
         SlidingPercentile other = (SlidingPercentile) object;
         if (this.maxSampleCount != other.maxSampleCount) {
            return false;
         } else {
            return Double.compare(this.percentile, other.percentile) == 0;
         }
      }
   }

   public final int hashCode() {
      // The result is percentileHash + 31 * countHash. Equal counts with Double.compare-equal
      // percentiles therefore hash alike, matching equals.
      return Double.hashCode(this.percentile) + Integer.hashCode(this.maxSampleCount) * 31;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder("SlidingPercentile(maxSampleCount=");
      sb.append(this.maxSampleCount);
      sb.append(", percentile=");
      sb.append(this.percentile);
      sb.append(')');
      return sb.toString();
   }

   public final void writeToParcel(Parcel parcel, int something) {
      parcel.writeInt(this.maxSampleCount);
      parcel.writeDouble(this.percentile);
   }
}
