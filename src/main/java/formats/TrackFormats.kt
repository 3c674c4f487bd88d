package formats

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup

/** The group's formats in track order. */
fun trackFormats(group: TrackGroup): List<Format> = (0 until group.length).map { group.getFormat(it) }
