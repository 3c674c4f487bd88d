/*
 * Implements many unrelated orderings behind one Comparator, with the constructor's kind choosing
 * the branch: scored entries with keys, download items, handler priorities, integers with -1
 * first, lists of tracks or media tracks, samples, layout slots and items, byte arrays, flags,
 * layout nodes, pairs, and views by their rectangles. Each branch casts both arguments to its own
 * type, so an instance must only see values of that type. The track-list branches create further
 * instances with kinds 9 and 10, or 22 and 23, to pick each list's best element before comparing.
 * Every kind above 28 shares the final horizontal view ordering.
 */
package app.player

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.w0_2
import app.download.DownloadItem
import app.ui.screen.Flags
import handlers.HandlerBase
import layout.IndexedItem
import layout.LayoutSlot
import mediasampling.MediaSample
import mediatracks.MediaAudioTrack
import mediatracks.MediaRankedTrack
import mediatracks.MediaSubtitleTrack
import mediatracks.MediaTrack
import mediatracks.MediaTrackOrderings
import ordering.Chain
import ordering.ComparisonChain
import sampling.Sample
import tracks.AudioTrack
import tracks.RankedTrack
import tracks.SubtitleTrack
import tracks.Track
import tracks.TrackOrderings
import java.util.Collections

class SwitchComparator(val kind: Int) : Comparator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        // Any kind not matched below, including negatives, uses the horizontal view ordering at
        // the end.
        when (this.kind) {
            // second score descending, then both keys ascending
            0 -> {
                val val1 = a as ScoredEntry
                val val2 = b as ScoredEntry


                // Arguments are swapped for descending order: scores 5 and 3 give 3.compareTo(5) =
                // -1, so the 5 comes first.
                var result = val2.secondScore.compareTo(val1.secondScore)
                if (result != 0) return result

                result = val1.firstKey.compareTo(val2.firstKey)
                if (result != 0) return result

                return val1.secondKey.compareTo(val2.secondKey)
            }
            // first score descending, then both keys descending
            1 -> {
                val val1 = a as ScoredEntry
                val val2 = b as ScoredEntry

                var result: Int = val2.firstScore.compareTo(val1.firstScore)
                if (result != 0) return result

                // Unlike kind 0, ties on score are broken with both keys in reverse order.
                result = val2.firstKey.compareTo(val1.firstKey)
                if (result != 0) return result

                return val2.secondKey.compareTo(val1.secondKey)
            }
            2 -> {
                val val1 = a as DownloadItem
                val val2 = b as DownloadItem
                return val1.sequence.compareTo(val2.sequence)
            }
            3 -> {
                val val1 = a as HandlerBase
                val val2 = b as HandlerBase
                // Higher priority comes first: priorities 5 and 2 give 2 - 5 = -3.
                return val2.priority - val1.priority
            }
            // -1 sorts before every other value
            4 -> {
                val n1 = a as Int
                val n2 = b as Int
                // For example, 3, -1 and 0 sort as -1, 0, 3.
                return when {
                    n1 == -1 && n2 == -1 -> 0
                    n1 == -1 -> -1
                    n2 == -1 -> 1
                    else -> n1 - n2
                }
            }
            5 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>
                // Only each list's first track is ranked; an empty list throws
                // IndexOutOfBoundsException.
                val track1 = val1[0] as RankedTrack
                val track2 = val2[0] as RankedTrack
                return track1.rank.compareTo(track2.rank)
            }
            // best preference, then list size, then best value
            6 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>

                // Each list's best track by preference (kind 9) is compared first. On a tie the
                // longer list compares greater, then each list's best track by value (kind 10)
                // decides. Collections.max throws NoSuchElementException for an empty list.
                var result  = ComparisonChain.ofResult(
                    Track.comparePreferences(Collections.max(val1, SwitchComparator(9)) as Track, Collections.max(val2, SwitchComparator(9)) as Track)
                )
                    .compare(val1.size, val2.size)
                    .compareWith(Collections.max(val1, SwitchComparator(10)) as Track, Collections.max(val2, SwitchComparator(10)) as Track, SwitchComparator(10))
                    .result()

                return result
            }
            7 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>
                // Each list's greatest subtitle track by its own natural ordering is compared, not
                // its first element.
                return Collections.max(val1 as List<SubtitleTrack>)
                    .compareSubtitle(Collections.max(val2 as List<SubtitleTrack>))
            }
            8 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>
                // Only the first audio track of each list is compared.
                return (val1[0] as AudioTrack).compareAudio(val2[0] as AudioTrack)
            }
            9 -> {
                val val1 = a as Track
                val val2 = b as Track
                return Track.comparePreferences(val1, val2)
            }
            // values in natural order only when both flags hold, else reversed
            10-> {
                val val1 = a as Track
                val val2 = b as Track
                // The direction comes from val1's flags alone. If val1 is within both, higher
                // values compare greater; otherwise lower ones do, so Collections.max with this
                // comparator picks the smallest value.
                val valueOrdering = if (val1.withinConstraints && val1.withinCapabilities) TrackOrderings.VALUE_ORDERING else TrackOrderings.VALUE_ORDERING.reverse()
                // The secondary value is consulted only when the primary values tie.
                return Chain.start
                    .compareWith(val1.primaryValue, val2.primaryValue, valueOrdering)
                    .compareWith(val1.secondaryValue, val2.secondaryValue, valueOrdering).result()
            }
            11 -> {
                val val1 = a as Sample
                val val2 = b as Sample
                // Ascending by index; kind 12 instead orders samples by value.
                return val1.index - val2.index
            }
            12 -> {
                val val1 = a as Sample
                val val2 = b as Sample
                return val1.value.compareTo(val2.value)
            }
            13 -> {
                val val1 = a as LayoutSlot
                val val2 = b as LayoutSlot
                // Arguments are swapped, so slots with a larger position come first.
                return val2.position.compareTo(val1.position)
            }
            14 -> {
                val val1 = a as IndexedItem
                val val2 = b as IndexedItem
                return val1.index.compareTo(val2.index)
            }
            // shorter arrays first, then the first differing byte
            15 -> {
                val val1 = a as ByteArray
                val val2 = b as ByteArray

                // Sizes 2 and 3 give -1, so the shorter array sorts first whatever its contents.
                if (val1.size != val2.size) return val1.size - val2.size

                for (i in val1.indices) {
                    if (val1[i] != val2[i])  {
                        // Bytes compare as signed values: [1, -1] against [1, 2] gives -1 - 2 =
                        // -3.
                        return val1[i] - val2[i]
                    }
                }
                return 0
            }
            16 -> {
                val val1 = a as Flags
                val val2 = b as Flags
                // Heavier flags come first, as weights 4 and 9 give 9 - 4 = 5.
                return val2.weight- val1.weight
            }
            // best preference, then list size, then best value
            17 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>

                // Mirrors kind 6 for media tracks, choosing each list's best elements with kinds
                // 22 and 23.
                val comparisonChain = ComparisonChain.ofResult(
                    MediaTrack.comparePreferences(
                        Collections.max(val1, SwitchComparator(kind = 22)) as MediaTrack,
                        Collections.max(val2, SwitchComparator(kind = 22)) as MediaTrack,
                    )
                )
                    .compare(val1.size, val2.size)
                    .compareWith(Collections.max(val1, SwitchComparator(kind = 23)) as MediaTrack,
                        Collections.max(val2, SwitchComparator(kind = 23)) as MediaTrack,
                        SwitchComparator(kind = 23)
                    )
                    .result()
                return comparisonChain
            }
            18 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>

                // Mirrors kind 7: the greatest subtitle track of each list by natural ordering.
                return Collections.max(val1 as List<MediaSubtitleTrack>)
                    .compareSubtitle(Collections.max(val2 as List<MediaSubtitleTrack>))
            }
            19 -> {
                val val1 = a as List<*>
                val val2 = b as List<*>
                // Mirrors kind 8, using only each list's first audio track.
                return (val1[0] as MediaAudioTrack)
                    .compareAudio(val2[0] as MediaAudioTrack)
            }
            20 ->{
                val val1 = a as List<*>
                val val2 = b as List<*>
                // Mirrors kind 5; an empty list throws IndexOutOfBoundsException.
                val firstTrack = val1[0] as MediaRankedTrack
                val secondTrack = val2[0] as MediaRankedTrack
                return firstTrack.rank.compareTo( secondTrack.rank )
            }
            // -1 sorts before every other value
            21 -> {
                val n1 = a as Int
                val n2 = b as Int
                return when {
                    n1 == -1 && n2 == -1 -> 0
                    n1 == -1 -> -1
                    n2 == -1 -> 1
                    else -> n1 - n2
                }
            }
            22 -> {
                val val1 = a as MediaTrack
                val val2 = b as MediaTrack
                return MediaTrack.comparePreferences(val1, val2)
            }
            // values in natural order only when both flags hold, else reversed
            23 -> {
                val val1 = a as MediaTrack
                val val2 = b as MediaTrack
                // Mirrors kind 10; the direction again depends only on val1's two flags.
                val valueOrdering = if (val1.withinConstraints && val1.withinCapabilities) MediaTrackOrderings.VALUE_ORDERING else MediaTrackOrderings.VALUE_ORDERING.reverse()
                return Chain.start
                    .compareWith(val1.primaryValue, val2.primaryValue, valueOrdering)
                    .compareWith(val1.secondaryValue, val2.secondaryValue, valueOrdering).result()
            }
            24 -> {
                val val1 = a as MediaSample
                val val2 = b as MediaSample
                // Ascending by index, as kind 11 does for samples.
                return val1.index - val2.index
            }
            25 -> {
                val val1 = a as MediaSample
                val val2 = b as MediaSample
                // Ascending by value, as kind 12 does.
                return val1.value.compareTo(val2.value)
            }
            // LayoutNode comparator
            // ---------------------
            26 -> {
                val val1 = a as LayoutNode
                val val2 = b as LayoutNode
                return LayoutNode.a(  val1,  val2)
            }
            // Pair comparator
            // ---------------------
            27 -> {
                val val1 = a as Pair<*,*>
                val val2 = b as Pair<*,*>
                // Orders pairs by span, second minus first: (2, 7) has span 5 and (0, 3) has span
                // 3, so 5 - 3 = 2 puts (0, 3) first.
                return ((val1.second as Number).toInt() - (val1.first as Number).toInt()) -
                        ((val2.second as Number).toInt() - (val2.first as Number).toInt())
            }
            // views by top edge, then bottom edge
            28 -> {
                val val1 = a as View
                val val2 = b as View
                val result: Int
                // The same view instance returns 0 without reading any rectangle.
                if (val1 === val2) {
                    result = 0
                } else {
                    val firstRect = w0_2.d.get(val1) as Rect
                    val secondRect = w0_2.d.get(val2) as Rect
                    // Tops 10 and 10 tie, so bottoms 50 and 40 decide: the result 10 puts the
                    // second view first.
                    result = firstRect.top - secondRect.top
                    if (result == 0) {
                        return firstRect.bottom - secondRect.bottom
                    }
                }
                return result
            }
            // views by left edge, then right edge, scaled by w0_2.c
            else -> {
                val val1 = a as View
                val val2 = b as View

                val result: Int
                if (val1 === val2) {
                    return 0
                }
                val firstRect = w0_2.d.get(val1) as Rect
                val secondRect = w0_2.d.get(val2) as Rect

                result = firstRect.left - secondRect.left
                if (result == 0) {
                    // Both differences are multiplied by w0_2.c: a negative value reverses the
                    // order, and zero makes every pair of distinct views equal.
                    return (firstRect.right - secondRect.right)*w0_2.c
                }
                return w0_2.c*result
            }
        }
    }
}
