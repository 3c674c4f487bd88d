/*
 * Pairs a source string with its live synchronization method, as a Parcelable.
 */
package app.playback.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SynchronizationConfigEntry(
    val source: String,
    val method: LiveSynchronizationMethod
) : Parcelable
