package app.cue

import android.graphics.Bitmap
import android.text.Layout

enum class LineType { LineTypeFraction, LineTypeNumber }

enum class AlignmentType { Start, Center, End }

enum class SubtitleStyleType { LeftToRight, RightToLeft }

/**
 * A subtitle cue as the player announces it (CueEnter/CueExit): the playback time it started at,
 * its text plain, styled and as HTML, or its bitmap, and its layout. The constructor takes them in
 * the order the cue listener passes them; unset float values are -Float.MAX_VALUE.
 */
class Cue(
    @JvmField val time: Double = 0.0,
    @JvmField val text: String? = null,
    @JvmField val styledText: CharSequence? = null,
    @JvmField val html: String? = null,
    @JvmField val image: Bitmap? = null,
    val textAlignment: Layout.Alignment? = null,
    val line: Float = -Float.MAX_VALUE,
    val lineType: LineType? = null,
    val lineAnchor: AlignmentType? = null,
    val position: Float = -Float.MAX_VALUE,
    val positionAnchor: AlignmentType? = null,
    val size: Float = -Float.MAX_VALUE,
    val bitmapHeight: Float = -Float.MAX_VALUE,
    val windowColorSet: Boolean = false,
    val windowColor: Int = 0,
    val writingDirection: SubtitleStyleType? = null
)
