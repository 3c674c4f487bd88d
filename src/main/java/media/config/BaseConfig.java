/*
 * Abstract base with no members that makes config subclasses Parcelable, leaving the Parcelable
 * methods to them.
 */
package media.config;

import android.os.Parcelable;

public abstract class BaseConfig implements Parcelable {
}
