/*
 * Adds nothing to Parcelable; GenerateMode and NoneMode implement it.
 */
package source.config;

import android.os.Parcelable;

public interface GenerationMode extends Parcelable {}
