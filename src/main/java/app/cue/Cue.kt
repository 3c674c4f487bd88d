package app.cue

import android.text.Layout

enum class LineType { LineTypeFraction, LineTypeNumber }

enum class AlignmentType { Start, Center, End }

enum class SubtitleStyleType { LeftToRight, RightToLeft }

/** A subtitle cue; unset float values are -Float.MAX_VALUE. */
class Cue(
    val line: Float = -Float.MAX_VALUE,
    val lineType: LineType? = null,
    val lineAnchor: AlignmentType? = null,
    val position: Float = -Float.MAX_VALUE,
    val positionAnchor: AlignmentType? = null,
    val size: Float = -Float.MAX_VALUE,
    val textAlignment: Layout.Alignment? = null,
    val writingDirection: SubtitleStyleType? = null
)
