/*
 * Adds nothing to Parcelable; SourceConfig stores its cmcdConfig as this type, and DisabledMode
 * implements it.
 */
package source.config;

import android.os.Parcelable;

public interface ParcelableMode extends Parcelable {}
