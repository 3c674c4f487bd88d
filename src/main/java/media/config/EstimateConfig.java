/*
 * Marker interface grouping Parcelable estimate settings; SlidingPercentile and
 * ExponentialWeightedAverage implement it.
 */
package media.config;

import android.os.Parcelable;

public interface EstimateConfig extends Parcelable {
}
