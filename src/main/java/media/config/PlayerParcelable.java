/*
 * Empty sub-interface of Parcelable with no methods of its own, so implementers owe only the
 * Parcelable contract.
 */
package media.config;

import android.os.Parcelable;

public interface PlayerParcelable extends Parcelable {
}
