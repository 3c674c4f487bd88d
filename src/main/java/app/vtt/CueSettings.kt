package app.vtt

sealed class VttLine
object VttLineAuto : VttLine()
data class VttLineNumber(val value: Float) : VttLine()

sealed class VttPosition
object VttPositionAuto : VttPosition()
data class VttPositionValue(val value: Float) : VttPosition()

enum class VttLineAnchor { Start, Center, End }

enum class VttWritingDirection { LeftToRight, RightToLeft, Unset }

enum class VttAlignment { Start, Center, End }

enum class VttLineAlignment { LineLeft, Center, LineRight, Auto }

/** WebVTT cue settings of a cue. */
data class CueSettings(
    val writingDirection: VttWritingDirection,
    val line: VttLine,
    val lineAnchor: VttLineAnchor,
    val snapToLines: Boolean,
    val size: Float,
    val alignment: VttAlignment,
    val position: VttPosition,
    val positionAlignment: VttLineAlignment
)
