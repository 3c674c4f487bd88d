package app.vtt

import app.serialization2.VttLineSerializer
import app.serialization2.VttPositionSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

// The Vtt serializers take their descriptors from these classes' own serializers and write a
// line or position as a bare number, or "auto".
@Serializable
sealed class VttLine
@Serializable
object VttLineAuto : VttLine()
@Serializable
data class VttLineValue(@JvmField val value: Float) : VttLine()
/** The name the cue settings conversion gives VttLineValue. */
typealias VttLineNumber = VttLineValue

@Serializable
sealed class VttPosition
@Serializable
object VttPositionAuto : VttPosition()
@Serializable
data class VttPositionValue(@JvmField val value: Float) : VttPosition()

enum class VttLineAnchor { Start, Center, End }

enum class VttWritingDirection { LeftToRight, RightToLeft, Unset }

enum class VttAlignment { Start, Center, End }

enum class VttLineAlignment { LineLeft, Center, LineRight, Auto }

/** WebVTT cue settings of a cue; the "vtt" element of a cue event. */
@Serializable
data class CueSettings(
    val writingDirection: VttWritingDirection,
    @Serializable(with = LineAsWritten::class) val line: VttLine,
    val lineAnchor: VttLineAnchor,
    val snapToLines: Boolean,
    val size: Float,
    val alignment: VttAlignment,
    @Serializable(with = PositionAsWritten::class) val position: VttPosition,
    val positionAlignment: VttLineAlignment
)

// The Java Vtt serializers are raw KSerializers; these give them their type for the plugin.
@Suppress("UNCHECKED_CAST")
private object LineAsWritten : KSerializer<VttLine> by (VttLineSerializer.INSTANCE as KSerializer<VttLine>)

@Suppress("UNCHECKED_CAST")
private object PositionAsWritten : KSerializer<VttPosition> by (VttPositionSerializer.INSTANCE as KSerializer<VttPosition>)
