package conversion

import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame

/** The entries of a media3 metadata block, in order, without nulls. */
fun Metadata.filterNonNullItems(): List<Metadata.Entry> = (0 until length()).mapNotNull { get(it) }

/**
 * A media3 ID3 frame as the player's own metadata.id3 model (the entry type "ID3"); chapter and
 * table-of-contents frames carry their sub-frames converted the same way. Frames the model has no
 * class for give null.
 */
fun Id3Frame.convertNode(): metadata.id3.Id3Frame? =
    when (this) {
        is ApicFrame -> metadata.id3.ApicFrame(mimeType, description, pictureType, pictureData)
        is BinaryFrame -> metadata.id3.BinaryFrame(id, data)
        is ChapterFrame ->
            metadata.id3.ChapterFrame(chapterId, startTimeMs, endTimeMs, startOffset, endOffset, subFrames(subFrameCount, ::getSubFrame))
        is ChapterTocFrame ->
            metadata.id3.ChapterTocFrame(elementId, isRoot, isOrdered, children, subFrames(subFrameCount, ::getSubFrame))
        is CommentFrame -> metadata.id3.CommentFrame(language, description, text)
        is GeobFrame -> metadata.id3.GeobFrame(mimeType, filename, description, data)
        is PrivFrame -> metadata.id3.PrivFrame(owner, privateData)
        is TextInformationFrame -> metadata.id3.TextInformationFrame(id, description, values[0])
        is UrlLinkFrame -> metadata.id3.UrlFrame(id, description, url)
        else -> null
    }

private fun subFrames(count: Int, frameAt: (Int) -> Id3Frame): Array<metadata.id3.Id3Frame> =
    (0 until count).mapNotNull { frameAt(it).convertNode() }.toTypedArray()
