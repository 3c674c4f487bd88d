/*
 * Gathers stateless helpers in the companion of an abstract Interface implementation, plus
 * top-level functions. Media helpers pick an audio quality, flatten ad items, match period ids and
 * turn role bit flags into DASH role descriptors. Slot-table walkers either build group/child
 * pairs from a group up to its root or search nested groups for a marker. Converters turn a
 * string-keyed map into a FeatureContext and a JsonObject into BuildInfo, a composable mirrors
 * LiveData into Compose state, and string helpers escape and join names or fold two rendered type
 * strings.
 */
package app.navhost

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.collection.MappingEntry
import app.common.Interface
import app.compose.debug.ListBuilder
import app.compose.slots.AnchorRef
import app.compose.slots.ContentReference
import app.compose.slots.GroupKeys
import app.compose.slots.LayoutNodeEditor
import app.compose.slots.LayoutNodeTable
import app.compose.trace.Builder
import app.enums.Enums
import app.util7.Lambda
import app.io.Closeable2
import app.keywords.Keywords
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.PeriodUid
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import media.model.MediaTrackRole
import app.model.BuildInfo
import app.names.Name
import app.ordinals.Arrays2
import app.reflect.MetadataProperty
import app.support.FlowCollector
import app.ui.screen.Flags
import app.vast.Item
import app.vast.VastFailure
import audio.AudioQuality
import audio.source.DefaultSource
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.IOException
import metrics.FeatureContext
import player.selection.AudioSelection

abstract class SharedHelpers : Interface {
    companion object {

        const val DEFAULT_STATE: Int = 0

        const val DEFAULT_OFFSET: Int = 0

        @JvmStatic
        fun selectSource(selection: AudioSelection): AudioQuality {
            return if (selection.isQualityAutoSelected) DefaultSource.AUTO else selection.quality
        }

        @JvmStatic
        suspend fun collectToList(collector: FlowCollector): List<Item> {
            return buildList {
                while (true) {
                    val c = collector.readNext() ?: break
                    add(c)
                }
            }
        }

        @JvmStatic
        fun flattenItems(failure: VastFailure): ArrayList<Item> {
            val items = failure.wrappers + failure.wrapper
            val result = ArrayList<Item>()
            val iter = items.iterator()
            while (iter.hasNext()) {
                result.addAll(iter.next().items)
            }
            return result
        }

        @JvmStatic
        fun isSelected(id: CombinedPeriodId, uid: PeriodUid): Boolean {
            if (uid is Playlist) {
                return id.playlist == uid
            } else if (uid is TargetB) {
                return id.source == uid
            } else {
                return false
            }
        }

        @JvmStatic
        fun collectIndices(table: LayoutNodeEditor, startIndex: Int?, top: Int, exclude: Int?): List<Any?> {
            if (table.isClosed || table.groupCount() == 0) {
                return emptyList()
            } else {
                val builder: Builder = ListBuilder(table)
                var stack: Int
                // The first parent to visit is exclude when given, else the editor's parent,
                // falling back to top's parent index when that is negative.
                if (exclude != null) {
                    stack = exclude
                } else {
                    stack = table.parent
                    if (stack < 0) {
                        stack = table.parentIndex(table.groups, top)
                    }
                }
                var child: Any? = startIndex
                if (startIndex == null) {
                    val slot = table.currentSlot - table.dataIndex(table.groups, table.address(top))
                    val entry = table.mappings?.get(top) as MappingEntry?
                    child = slot + (entry?.offset ?: 0)
                }
                var index = top

                // Walk up from the group through its parents, pairing each group with the child below it
                while (index >= 0) {
                    builder.append(table.groupInfo(index), child)
                    // Each parent is paired with the anchor of the group just visited, so pairs
                    // run from top outward to its root.
                    child = table.anchor(index)
                    // stack holds the next group to visit; once it is negative, index becomes
                    // negative and the loop stops, leaving the outermost group as the last pair.
                    if (stack >= 0) {
                        val next = table.parentIndex(table.groups, stack)
                        index = stack
                        stack = next
                    } else {
                        index = stack
                    }
                }
                return builder.entries
            }
        }

        @JvmStatic
        fun buildRoles(format: Flags): List<MediaTrackRole> {
            val roles = ArrayList<MediaTrackRole>()
            val flags = format.roleFlags
            if ((flags and 1) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "main", null))
            }
            if ((flags and 2) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "alternate", null))
            }
            if ((flags and 4) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "supplementary", null))
            }
            if ((flags and 8) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "commentary", null))
            }
            if ((flags and 16) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "dub", null))
            }
            if ((flags and 32) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "emergency", null))
            }
            val isCaption = (flags and 64) != 0 || (flags and 1024) != 0 || (flags and 4096) != 0
            if (isCaption) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "caption", null))
            }
            val isSubtitle = (flags and 128) != 0 || (flags and 8192) != 0
            if (isSubtitle) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "subtitle", null))
            }
            if ((flags and 256) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "sign", null))
            }
            if ((flags and 512) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "description", null))
            }
            if ((flags and 0x100000) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "forced_subtitle", null))
            }
            if ((flags and 2048) != 0) {
                roles.add(MediaTrackRole("urn:mpeg:dash:role:2011", "enhanced-audio-intelligibility", null))
            }
            return roles.toList()
        }

        @JvmStatic
        fun closeQuietly(resource: Closeable2?): Unit {
            if (resource != null) {
                try {
                    resource.close()
                } catch (_: IOException) {
                } catch (exception: AssertionError) {
                    val cause = exception.cause
                    if (cause is IOException) {
                        // ignored
                    } else {
                        throw exception
                    }
                }
            }
        }

        @JvmStatic
        fun composeOrUnwrap(node: LayoutNodeTable, target: ContentReference, start: Int, end: Int): Int? {
            var cursor = start
            while (cursor < end) {
                val groups = node.groups
                // Index of the first group after this one and its children
                val next = groups[cursor * 5 + 3] + cursor
                if (node.hasObjectKey(cursor) && node.groupKey(cursor) == 206 && node.objectKey(groups, cursor) == GroupKeys.MARKER) {
                    val markerSource = node.groupGet(cursor, 0)
                    val markerRef = markerSource as? AnchorRef
                    if (markerRef != null && markerRef.target == target) {
                        return cursor
                    }
                }

                // Descends into a group's children, which span cursor + 1 up to next, only when
                // containsMark reports a mark inside, so unmarked subtrees are skipped whole.
                if (node.containsMark(cursor)) {
                    val bfsResult = composeOrUnwrap(node, target, cursor + 1, next)
                    if (bfsResult != null) {
                        return bfsResult
                    }
                }

                cursor = next
            }

            return null
        }

        @JvmStatic
        fun buildFeatureContext(featureContext: Map<String, Any?>): FeatureContext {
            val applicationId = featureContext["application_id"] as? String
            val sessionId = featureContext["session_id"] as? String
            val sessionActive = featureContext["session_active"] as? Boolean
            val sessionState = featureContext["session_state"] as? String
            // 0 when nothing matches; such values fall back to 1 below
            val sessionStateValue = Arrays2.values(3).firstOrNull { Enums.sessionStateName(it) == sessionState } ?: 0
            val sessionStartReason = featureContext["session_start_reason"] as? String
            // Start reason and view type are resolved the same way, matching the string against
            // the name each candidate maps to.
            val sessionStartReasonValue = Arrays2.values(7).firstOrNull { Enums.startReasonName(it) == sessionStartReason } ?: 0
            val viewId = featureContext["view_id"] as? String
            val viewName = featureContext["view_name"] as? String
            val viewUrl = featureContext["view_url"] as? String
            val viewType = featureContext["view_type"] as? String
            val viewTypeValue = Arrays2.values(4).firstOrNull { Enums.viewTypeName(it) == viewType } ?: 0
            val actionId = featureContext["action_id"] as? String
            val syntheticsTestId = featureContext["synthetics_test_id"] as? String
            val syntheticsResultId = featureContext["synthetics_result_id"] as? String
            val viewHasReplay = featureContext["view_has_replay"] as? Boolean
            val viewTimestamp = featureContext["view_timestamp"] as? Long
            val viewTimestampOffset = featureContext["view_timestamp_offset"] as? Long
            // Arguments follow the constructor's order rather than the read order: the three
            // resolved values come after actionId, and viewHasReplay is last.
            val context = FeatureContext(
                applicationId ?: FeatureContext.DEFAULT_ID,
                sessionId ?: FeatureContext.DEFAULT_ID,
                sessionActive ?: false,
                viewId,
                viewName,
                viewUrl,
                actionId,
                if (sessionStateValue == 0) 1 else sessionStateValue,
                if (sessionStartReasonValue == 0) 1 else sessionStartReasonValue,
                if (viewTypeValue == 0) 1 else viewTypeValue,
                syntheticsTestId,
                syntheticsResultId,
                viewTimestamp ?: 0L,
                viewTimestampOffset ?: 0L,
                viewHasReplay ?: false
            )
            return context
        }

        @JvmStatic
        fun parseBuildInfo(info: JsonObject): BuildInfo {
            try {
                val build = info.get("build")?.asString
                val name = info.get("name")?.asString
                val version = info.get("version")?.asString
                return BuildInfo(build, name, version)
            } catch (ex: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", ex)
            } catch (ex: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", ex)
            } catch (ex: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", ex)
            }
        }

        @JvmStatic
        fun Lambda.invokeLambda(p: MetadataProperty): Any {
            return invoke()
        }

    }
}

@Composable
fun rememberDerivedState(lifecycleState: LiveData<Boolean>, isResumed: Boolean?): MutableState<Boolean?> {
    val owner = LocalLifecycleOwner.current

    val store = remember { mutableStateOf(if (lifecycleState.isInitialized) lifecycleState.value else isResumed) }

    DisposableEffect(lifecycleState, owner) {
        val observer = Observer<Boolean> { store.value = it }
        lifecycleState.observe(owner, observer)
        onDispose { lifecycleState.removeObserver(observer) }
    }

    return store
}

/**
 * Wraps the name in backticks when it is a listed keyword or contains any character other than a
 * letter, digit or underscore; "my-name" becomes `my-name`, while "item_1" is returned as is.
 */
fun Name.escapeIdentifier(): String {
    val value = asString()
    val shouldEscape = value in Keywords.KEYWORDS || value.any { !it.isLetterOrDigit() && it != '_' }
    if (shouldEscape) {
        return "`" + asString() + "`"
    }
    return asString()
}

/**
 * Escapes each name and joins them with dots; an empty list gives an empty string.
 */
fun joinIdentifiers(parts: List<Name>): String {
    val output = StringBuilder()
    for (part in parts) {
        if (output.isNotEmpty()) {
            output.append(".")
        }

        output.append(part.escapeIdentifier())
    }

    return output.toString()
}

/**
 * Strips each prefix from its rendered string. If the remainders match, it returns foldedPrefix
 * plus the lower remainder; if the upper remainder is only a nullable form of the lower, it
 * returns the same with "!" appended. It returns null when either prefix is missing or the
 * remainders differ otherwise. Lower "a.Foo" with prefix "a.", upper "b.Foo?" with prefix "b." and
 * folded "c." give "c.Foo!".
 */
fun foldRenderedNames(
    lowerRendered: String,
    lowerPrefix: String,
    upperRendered: String,
    upperPrefix: String,
    foldedPrefix: String
): String? {
    if (!lowerRendered.startsWith(lowerPrefix) || !upperRendered.startsWith(upperPrefix)) {
        return null
    }

    val lowerRemainder = lowerRendered.substring(lowerPrefix.length)
    val upperRemainder = upperRendered.substring(upperPrefix.length)
    val mergedPrefix = foldedPrefix + lowerRemainder
    if (lowerRemainder == upperRemainder) {
        return mergedPrefix
    }

    if (isNullableVariant(lowerRemainder, upperRemainder)) {
        return "$mergedPrefix!"
    }

    return null
}

/**
 * True when deleting every "?" from upper leaves lower, when upper is lower with one trailing "?",
 * or when upper is lower in parentheses followed by "?". Question marks anywhere count, so lower
 * "Map<K, V>" matches upper "Map<K?, V?>".
 */
fun isNullableVariant(lower: String, upper: String): Boolean {
    if (lower == upper.replace("?", "")) {
        return true
    }

    if (upper.contains("?") && "$lower?" == upper) {
        return true
    }

    return "($lower)?" == upper
}

/**
 * Writes into the top frame, whose slots are the last slotCount entries before slotsSize, so
 * slotIndex counts from that frame's first slot; slotsSize 10, slotCount 4 and slotIndex 1 write
 * slots[7]. At least one frame must exist.
 */
fun setStackValue(stack: Stack2, slotIndex: Int, value: Any?) {
    val basePointer = stack.slotsSize - stack.frames[stack.framesSize - 1].slotCount + slotIndex
    stack.slots[basePointer] = value
}

/**
 * Uses the same top-frame addressing as setStackValue, computing the base once and writing
 * keyValue and nextValue at two indexes relative to it.
 */
fun setStackValues(
    stack: Stack2,
    keyIndex: Int,
    keyValue: Any?,
    valueIndex: Int,
    nextValue: Any?
) {
    val basePointer = stack.slotsSize - stack.frames[stack.framesSize - 1].slotCount
    stack.slots[basePointer + keyIndex] = keyValue
    stack.slots[basePointer + valueIndex] = nextValue
}

/**
 * Walks from startIndex up through its parents, appending each group's source information paired
 * with a child value. The starting group gets rootParent, and each parent gets the anchor of the
 * group visited just before it. The loop ends after appending the group whose parent is negative.
 */
fun collectParentIndices(
    table: LayoutNodeTable,
    startIndex: Int,
    rootParent: Int?
): ArrayList<Any?> {
    val builder: Builder = ListBuilder(table)
    var current = startIndex
    var parent = table.parent(current)
    var left: Any? = rootParent
    var right = table.anchor(current)
    while (current >= 0) {
        builder.append(table.slotTable.sourceInformationOf(current), left)
        if (parent >= 0) {
            left = right
            current = parent
            right = table.anchor(current)
            parent = table.parent(current)
        } else {
            current = parent
            left = right
        }
    }
    return builder.entries
}
