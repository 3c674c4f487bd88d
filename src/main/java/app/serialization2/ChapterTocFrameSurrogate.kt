package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import metadata.id3.Id3Frame

/**
 * The written form of a chapter table-of-contents frame; frameId and frameType travel as "id" and
 * "type".
 */
@Serializable(with = ChapterTocFrameSurrogateSerializer::class)
class ChapterTocFrameSurrogate(
    @JvmField val elementId: String,
    @JvmField val isRoot: Boolean,
    @JvmField val isOrdered: Boolean,
    @JvmField val children: Array<String>,
    @JvmField val subFrames: Array<Id3Frame>,
    @JvmField val subFrameCount: Int,
    @JvmField val frameId: String,
    @JvmField val frameType: String,
) {
    // Built by ChapterTocFrameSurrogateSerializer, whose elements are all required.
    constructor(seen: Int, elementId: String?, isRoot: Boolean, isOrdered: Boolean, children: Array<String>?, subFrames: Array<Id3Frame>?, subFrameCount: Int, frameId: String?, frameType: String?) :
        this(checkSeen(seen, 255, ChapterTocFrameSurrogateSerializer.descriptor).let { elementId!! }, isRoot, isOrdered, children!!, subFrames!!, subFrameCount, frameId!!, frameType!!)

    // Frames built here are always of type "ID3".
    constructor(elementId: String, isRoot: Boolean, isOrdered: Boolean, children: Array<String>, subFrames: Array<Id3Frame>, subFrameCount: Int, frameId: String) :
        this(elementId, isRoot, isOrdered, children, subFrames, subFrameCount, frameId, "ID3")

    companion object {
        // Slot 3 holds the child element ids, slot 4 the sub-frames, each written through the
        // frame's polymorphic serializer.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ArraySerializer(String.serializer()) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ArraySerializer(PolymorphicSerializer(Id3Frame::class)) },
            null, null, null
        )
    }
}
