/*
 * Gathers unrelated static helpers behind one abstract class whose abstract members the helpers
 * never call. The helpers cover small list factories, a cookie expiry date parser, an MPEG
 * transport stream PCR reader, Navigation argument type lookup, a hand-written Parcel decoder that
 * rebuilds a source configuration envelope, a Compose screensaver screen, packing of float text
 * sizes into a Long, and a UTF-8 sniffing check. No state is shared between them. The few call
 * chains are parseExpires scanning tokens with dateCharacterOffset, fromArgType falling back to
 * parseSerializableOrParcelableType, binarySearch calling rangeCheck, and the sp converters
 * delegating to packTextUnit. The file-level suppression is what lets the code reference internal
 * declarations such as the standard library's ListBuilder and the reflection scope classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewParent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import ads.model2.InternalAdItem
import content.ContentItem
import app.drm2.BaseDrmConfig
import futures.AtomicHolder
import futures.Listeners
import futures.Node
import locals.LocalLauncherRouter
import logo.requestLogo
import loop.FixedDuration
import loop.LimitedDuration
import loop.MediaLengthDuration
import media.MediaSegment
import playlist.MetadataEnvelope
import app.rum.timing.RumScope
import screensaver.runScreensaverCycle
import session.Session
import shelf.Shelf
import slideshow.SlideshowController
import source.config.SourceConfig
import source.config.SourceOptions
import source.config.SourceType
import source.TimelineReferencePoint
import subtitle.SubtitleTrack
import app.thumbnail2.ThumbnailTrack
import track.LabelingConfig
import track.MediaTrack
import media.model.MediaTrackRole
import validation.AttributeValidator
import validation.DefaultAttributeValidator
import vr.VrConfig
import vr.VrContentType
import vr.VrViewingWindowConfig
import java.io.EOFException
import java.io.Serializable
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.collections.builders.ListBuilder
import kotlin.math.max
import kotlin.math.pow
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.time.DurationUnit
import okhttp3.internal.UTC
import okio.Buffer

/**
 * None of the companion's static helpers call the seven abstract members, so each helper can be
 * used without any subclass instance.
 */
abstract class CollectionUtils {
    abstract fun putNext(
        x: Node,
        y: Node,
    )

    abstract fun putThread(
        x: Node,
        y: Thread,
    )

    /**
     * casListeners, casValue and casWaiters each take the holder, an expected value and a
     * replacement, and answer with a Boolean; what counts as a match is left to the subclass.
     */
    abstract fun casListeners(
        testInstanceScope: AtomicHolder,
        expect: Listeners,
        update: Listeners,
    ): Boolean

    abstract fun casValue(
        testInstanceScope: AtomicHolder,
        expect: Any?,
        update: Any?,
    ): Boolean

    abstract fun casWaiters(
        testInstanceScope: AtomicHolder,
        expect: Node,
        update: Node,
    ): Boolean

    /**
     * takeListeners and takeWaiters have non-null return types, so an implementation must supply a
     * Listeners or Node value on every call.
     */
    abstract fun takeListeners(testInstanceScope: AtomicHolder): Listeners

    abstract fun takeWaiters(testInstanceScope: AtomicHolder): Node

    companion object {
        /**
         * An empty vararg gives a fresh empty ArrayList; otherwise the elements are copied into a
         * new ArrayList, so later changes to the list do not touch the argument array.
         */
        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * Sizes 0 and 1 are replaced by compact read-only lists; any longer list is returned as
         * the same instance, so a mutable caller list stays mutable through the returned
         * reference.
         */
        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> =
            when (list.size) {
                0 -> emptyList()
                1 -> singletonList(list[0])
                else -> list
            }

        /**
         * The float's raw bits fill the low 32 bits and size supplies the rest; size is ORed in
         * unchanged, so its own low 32 bits should be zero or they merge with the float bits. For
         * example, 1.0f has raw bits 0x3F800000, and with size 4294967296 (1 shl 32) the result is
         * 0x13F800000.
         */
        @JvmStatic
        fun packTextUnit(
            f: Float,
            size: Long,
        ): Long {
            // floatToRawIntBits keeps NaN payloads as they are rather than folding them into one
            // canonical NaN.
            val floatBits = java.lang.Float.floatToRawIntBits(f)

            // The mask stops sign extension: -1.0f has raw bits 0xBF800000, and without the mask
            // toLong would set every high bit and wipe out size.
            return size or (floatBits.toLong() and 0xffffffffL)
        }

        // Parses the date of a cookie "expires" attribute into epoch milliseconds (UTC).
        @JvmStatic
        fun parseExpires(
            characterOffset: Int,
            input: String,
        ): Long {
            // i starts at the first token character; leading separators such as spaces, commas,
            // hyphens and slashes are skipped.
            var i = dateCharacterOffset(0, characterOffset, input, false)

            // One matcher is reused for every token: region narrows it to the current token and
            // usePattern swaps the pattern before each matches() call.
            val matcher = DatePatterns.TIME_PATTERN.matcher(input)
            // trying to find all parts to parse them into numbers
            var monthOfYear = -1
            var dayOfMonth = -1
            var year = -1
            // Each field stays -1 until found; pos1, pos and pos2 hold hour, minute and second, as
            // the range checks and Calendar fields below show.
            var pos = -1
            var pos1 = -1
            var pos2 = -1
            // Each pass handles one token: ind is the first separator after i, and the token spans
            // i up to ind.
            while (i < characterOffset) {
                val ind = dateCharacterOffset(i + 1, characterOffset, input, true)
                matcher.region(i, ind)
                // Only the first token of each kind is used, and patterns are tried in the order
                // time, day, month, year; a token that fits both the day and year patterns is
                // taken as the day while no day has been found.
                if (pos1 == -1 && matcher.usePattern(DatePatterns.TIME_PATTERN).matches()) {
                    pos1 = Integer.parseInt(matcher.group(1) as String)
                    pos = Integer.parseInt(matcher.group(2) as String)
                    pos2 = Integer.parseInt(matcher.group(3) as String)
                } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                    dayOfMonth = Integer.parseInt(matcher.group(1) as String)
                } else if (monthOfYear == -1 &&
                    DatePatterns.MONTH_PATTERN.let { matcher.usePattern(it).matches() }
                ) {
                    // Lowercasing with Locale.US avoids locale-specific case mapping such as the
                    // Turkish dotless i.
                    monthOfYear =
                        (matcher.group(1)).lowercase(Locale.US).let {
                            (DatePatterns.MONTH_PATTERN.pattern()).indexOf(
                                it,
                                0,
                                false,
                            ) / 4
                        }
                } else if (year == -1 && matcher.usePattern(DatePatterns.YEAR_PATTERN).matches()) {
                    year = Integer.parseInt(matcher.group(1) as String)
                }
                // Restarting from ind + 1 is fine because the character at ind is a separator, or
                // ind already equals the limit and the loop ends.
                i = dateCharacterOffset(ind + 1, characterOffset, input, false)
            }

            // Two-digit years pivot: 70 to 99 become 1970 to 1999 and 0 to 69 become 2000 to 2069,
            // so 21 becomes 2021; once 1900 is added the second test cannot fire, and four-digit
            // years pass unchanged.
            if (year in 70..99) year += 1900
            if (year in 0..69) year += 2000
            // A year still at -1 fails here, since -1 is below 1601; the -1 left in any other
            // missing field likewise fails its range check, so every absent date part throws
            // IllegalArgumentException.
            if (year < 1601) {
                throw IllegalArgumentException("Failed requirement.")
            }

            if (monthOfYear == -1) {
                throw IllegalArgumentException("Failed requirement.")
            }

            if (dayOfMonth !in 1..31) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (pos1 !in 0..23) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (pos !in 0..59) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (pos2 !in 0..59) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // The UTC zone makes the fields count as UTC, and non-lenient mode makes an impossible
            // date such as day 31 of a 30-day month throw when timeInMillis computes the time,
            // instead of rolling over into the next month.
            val cal = GregorianCalendar(UTC)
            cal.isLenient = false
            cal[Calendar.YEAR] = year
            // Calendar.MONTH is zero based, hence the minus one.
            cal[Calendar.MONTH] = monthOfYear - 1
            cal[Calendar.DAY_OF_MONTH] = dayOfMonth
            cal[Calendar.HOUR_OF_DAY] = pos1
            cal[Calendar.MINUTE] = pos
            cal[Calendar.SECOND] = pos2
            cal[Calendar.MILLISECOND] = 0
            return cal.timeInMillis
        }

        /**
         * Parcelable is tested before Serializable because a class may implement both and must get
         * the Parcelable type. Enums are Serializable, so the enum test comes first; an enum with
         * isArrayType set skips EnumType and ends in SerializableArrayType. Null means neither
         * interface applies, which fromArgType turns into an exception.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun parseSerializableOrParcelableType(
            type: Class<*>,
            isArrayType: Boolean,
        ): NavType<*>? =
            if (Parcelable::class.java.isAssignableFrom(type)) {
                if (isArrayType) {
                    NavType.ParcelableArrayType(type as Class<Parcelable>)
                } else {
                    NavType.ParcelableType(type as Class<Parcelable>)
                }
            } else if (Enum::class.java.isAssignableFrom(type) && !isArrayType) {
                NavType.EnumType(type as Class<Enum<*>>)
            } else if (Serializable::class.java.isAssignableFrom(type)) {
                if (isArrayType) {
                    NavType.SerializableArrayType(type as Class<Serializable>)
                } else {
                    NavType.SerializableType(type as Class<Serializable>)
                }
            } else {
                null
            }

        /**
         * Checks a sub-range that always starts at 0: a negative toIndex throws
         * IllegalArgumentException and one past size throws IndexOutOfBoundsException, while
         * toIndex equal to size is allowed, so rangeCheck(3, 3) passes.
         */
        @JvmStatic
        fun rangeCheck(
            size: Int,
            toIndex: Int,
        ) {
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // Reads the 33-bit PCR base of a transport stream packet, or C.TIME_UNSET if the packet has none.
        @JvmStatic
        fun readPcrFromPacket(
            tsContainer: j5.r_2,
            initialHeaderPos: Int,
            pid: Int,
        ): Long {
            // The checks run in order: a() of at least 5, transport error bit clear, matching PID,
            // then an adaptation field with the PCR flag; the first check that fails returns the
            // unset sentinel.
            tsContainer.N(initialHeaderPos)
            if (tsContainer.a() < 5) {
                return -9223372036854775807L
            }
            val header = tsContainer.m()
            if ((header and 8388608) != 0) {
                // transport_error_indicator was set
                return -9223372036854775807L
            }
            // 2096896 is 0x1FFF00, so the mask keeps 13 bits and the shift drops the low byte;
            // header bits 0x011000 give PID 0x110.
            val currentPid = (header and 2096896) shr 8
            if (currentPid != pid) {
                return -9223372036854775807L
            }
            // Bit 32 (0x20) is taken as the adaptation field being present; hasPCR also needs A()
            // to be at least 7 with bit 16 set, and a() to be at least 7.
            val adaptationFieldControl: Boolean = (header and 32) != 0
            val hasPCR = adaptationFieldControl && tsContainer.A() >= 7 && tsContainer.a() >= 7 &&
                (tsContainer.A() and 16) == 16
            if (hasPCR) {
                val pcrBytes = ByteArray(6)
                tsContainer.k(pcrBytes, 0, pcrBytes.size)
                // The first 33 of the 48 bits form the PCR base: byte 0 lands in bits 32 to 25,
                // bytes 1 to 3 fill bits 24 to 1, and only the top bit of byte 4 lands in bit 0,
                // leaving the rest of bytes 4 and 5 unused. Infix and, shl, shr and or share one
                // precedence and group left to right, so each byte is masked with 0xFF before its
                // shift, which stops negative bytes from sign-extending.
                val pcrBaseLong =
                    pcrBytes[0].toLong() and 0xFF shl 25 or
                        (pcrBytes[1].toLong() and 0xFF shl 17) or
                        (pcrBytes[2].toLong() and 0xFF shl 9) or
                        (pcrBytes[3].toLong() and 0xFF shl 1) or
                        (pcrBytes[4].toLong() and 0xFF shr 7)
                return pcrBaseLong
            } else {
                return -9223372036854775807L
            }
        }

        /**
         * Sums the elevation of every ancestor that is a View, stopping at the first parent that
         * is not a View, so the view's own elevation is left out; parents at 2 and 4 give 6. When
         * the overlay is off, nothing is written and any earlier value stays.
         */
        @JvmStatic
        fun setParentAbsoluteElevation(
            view: View,
            materialShapeDrawable: MaterialShapeDrawable,
        ) {
            if (materialShapeDrawable.isElevationOverlayEnabled) {
                var z = 0.0f
                var first: ViewParent? = view.parent
                while (first is View) {
                    z += first.elevation
                    first = first.parent
                }
                materialShapeDrawable.parentAbsoluteElevation = z
            }
        }

        /**
         * Returning Nothing lets callers use these in expressions, for example after an elvis
         * operator, with the compiler knowing control does not continue.
         */
        @JvmStatic
        fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")

        @JvmStatic
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        /**
         * One decimal is always kept: decimalsToKeep is max(1, 0), which is 1, so the multiplier
         * is 10. The value is scaled, rounded half up on its fraction and scaled back; 2.36f gives
         * 23.6, rounds to 24 and prints "2.4", while 2.34f prints "2.3".
         */
        @JvmStatic
        fun toStringAsFixed(decimals: Float): String {
            // NaN and infinities get fixed strings before scaling, since toInt would turn NaN into
            // 0 and clamp infinities to the Int limits.
            if (decimals.isNaN()) {
                return "NaN"
            }

            if (decimals.isInfinite()) {
                if (decimals < 0) {
                    return "-Infinity"
                } else {
                    return "Infinity"
                }
            }

            val decimalsToKeep = max(1, 0) // Ensure at least 1 decimal place
            val multiplier = 10.0.pow(decimalsToKeep.toDouble()).toFloat()
            val scaledValue = decimals * multiplier
            val roundedValue =
                if (scaledValue - scaledValue.toInt() >= 0.5f) {
                    (scaledValue + 1).toInt() / multiplier
                } else {
                    scaledValue.toInt() / multiplier
                }
            return if (decimalsToKeep > 0) {
                roundedValue.toString()
            } else {
                roundedValue.toInt().toString()
            }
        }

        /**
         * index must be a DefaultAttributeValidator or the cast throws ClassCastException. Bit 8
         * of caseIndex swaps the ignore set for an empty one, so no keys are skipped; caseIndex 9
         * has the bit set, while 7 keeps whoseKeysToIgnore. The third argument is always null.
         */
        @JvmStatic
        fun validateAttributes(
            index: AttributeValidator,
            map: Map<String, Any?>,
            key: String,
            whoseKeysToIgnore: Set<String>,
            caseIndex: Int,
        ): LinkedHashMap<String, Any?> =
            (index as DefaultAttributeValidator).validateAttributes(
                map,
                key,
                null,
                whoseKeysToIgnore.let { if ((caseIndex and 8) != 0) emptySet() else it },
            )

        /**
         * Three remembered states drive the screen: indexOfElement picks the item from
         * topicsTrace, currentIndex is the alpha of the background image, and viewedCount is the
         * alpha of the shelf and the logo. Both Animatables start at 0, so everything except the
         * gradient stays invisible until runScreensaverCycle changes them.
         */
        @Composable
        @JvmStatic
        fun Screensaver(topicsTrace: List<ContentItem>) {
            val context = LocalContext.current

            val launcherCustomRouter = LocalLauncherRouter.current

            val currentIndex = remember { Animatable(0f) }
            val viewedCount = remember { Animatable(0f) }
            val indexOfElement = remember { mutableStateOf(0) }

            // getOrNull makes an empty list or an index past the end yield null, and then only the
            // gradient and the logo box are drawn.
            val currentItem = topicsTrace.getOrNull(indexOfElement.value)
            val imageUrl = currentItem?.backgroundImage?.url
            // The painter follows imageUrl, so moving to an item with another URL starts a new
            // image load.
            val painter = rememberAsyncImagePainter(imageUrl)

            // isError is read again on every recomposition, so the effect below can be keyed on
            // it.
            val isError = (painter.state is AsyncImagePainter.State.Error)
            val initialErrorForStaffPick = remember { mutableStateOf(true) }

            // A change in either key cancels the running cycle and starts a new one with the
            // current item and error state.
            LaunchedEffect(isError, indexOfElement.value) {
                runScreensaverCycle(
                    isError,
                    currentItem,
                    currentIndex,
                    viewedCount,
                    topicsTrace,
                    initialErrorForStaffPick,
                    indexOfElement,
                )
            }

            Box(Modifier.fillMaxSize().background(Color.Black)) {
                if (currentItem != null) {
                    Image(
                        painter = painter,
                        contentDescription = "Background",
                        modifier = Modifier.fillMaxSize().graphicsLayer { alpha = currentIndex.value },
                        contentScale = ContentScale.Crop,
                    )
                }

                // The gradient is drawn after the background and before the shelf, since later
                // children of a Box draw on top.
                Image(
                    painter = painterResource(2131231050),
                    contentDescription = "gradient screensaver",
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                    contentScale = ContentScale.FillWidth,
                )

                if (currentItem != null) {
                    // The shelf gets an empty items list and a no-op onEvent, so it shows only the
                    // current item and any events it raises are dropped.
                    Box(Modifier.graphicsLayer { alpha = viewedCount.value }) {
                        Shelf(
                            modifier = Modifier.padding(start = 67.5.dp).height(485.dp),
                            item = currentItem,
                            items = emptyList(),
                            inMiniCarousel = true,
                            onEvent = {},
                        )
                    }
                }

                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 30.dp, end = 40.dp)
                        .graphicsLayer { alpha = viewedCount.value },
                ) {
                    // logoRequest stays null until requestLogo fills it; onGloballyPositioned runs
                    // whenever the box's layout position changes and passes the coordinates along,
                    // so requestLogo can be called many times.
                    val logoRequest = remember { mutableStateOf<Any?>(null) }
                    AsyncImage(
                        model = logoRequest.value,
                        contentDescription = launcherCustomRouter.config.logo.contentDescription,
                        modifier =
                            Modifier
                                .size(123.dp, 30.dp)
                                .onGloballyPositioned {
                                    requestLogo(context, launcherCustomRouter, logoRequest, it)
                                },
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }

        /**
         * The when has no else, so the compiler requires it to cover every loopMode type.
         * LimitedDuration takes the smaller of the limit and the summed segment durations, or the
         * limit when transitionMs is null; a 10.0 second limit with segments of 4.0 and 3.0 gives
         * 7.0, and with null gives 10.0. MediaLengthDuration gives the summed durations, or null
         * when transitionMs is null.
         */
        @JvmStatic
        fun slideDurationSeconds(
            config: SlideshowController,
            transitionMs: List<MediaSegment>?,
        ): Double? =
            when (val loopMode = config.state.value.loopMode) {
                is FixedDuration -> loopMode.durationMillis.toDouble(DurationUnit.SECONDS)
                is LimitedDuration -> {
                    val preDelay = transitionMs?.sumOf { it.duration }
                    val limit = loopMode.limit.toDouble(DurationUnit.SECONDS)
                    minOf(limit, preDelay ?: limit)
                }
                is MediaLengthDuration -> transitionMs?.sumOf { it.duration }
            }

        // Each parcelled object may be preceded by its class name, which is skipped when present.
        @Suppress("DEPRECATION")
        @JvmStatic
        fun readMetadataEnvelope(
            source: Parcel,
            dataJmp: Boolean,
        ): MetadataEnvelope {
            // Fields are read in a fixed order that must match the writer exactly; reordering,
            // adding or dropping a read shifts every later field. Each dataPosition and
            // setDataPosition pair rewinds when the peeked string is not the expected class name,
            // so that string is then read again as data.
            val configPosition = source.dataPosition()
            if (source.readString() != SourceConfig::class.java.name) {
                source.setDataPosition(configPosition)
            }
            // url, the type name, each trackId, both codec lists, entryId and entryTitle use !!,
            // so a null written there throws NullPointerException; the other strings may be null.
            val url = source.readString()!!
            val typePosition = source.dataPosition()
            if (source.readString() != SourceType::class.java.name) {
                source.setDataPosition(typePosition)
            }
            // valueOf throws IllegalArgumentException if the name matches no SourceType constant.
            val type = SourceType.valueOf(source.readString()!!)
            val title = source.readString()
            val description = source.readString()
            val poster = source.readString()
            val isPosterPersistent = source.readInt() != 0
            // trackCount prefixes the subtitle tracks; a zero or negative count reads no tracks.
            val trackCount = source.readInt()
            val subtitleTracks = ArrayList<SubtitleTrack>()
            for (i in 0 until trackCount) {
                val trackPosition = source.dataPosition()
                if (source.readString() != SubtitleTrack::class.java.name) {
                    source.setDataPosition(trackPosition)
                }
                val trackUrl = source.readString()
                val trackClassLoader = MediaTrack::class.java.classLoader
                // The typed readParcelable overload exists from API 33; older releases use the
                // deprecated untyped one, hence the suppression on the method.
                if (Build.VERSION.SDK_INT >= 33) {
                    source.readParcelable(trackClassLoader, MediaTrack::class.java)
                } else {
                    source.readParcelable<MediaTrack>(trackClassLoader)
                }
                val label = source.readString()
                val trackId = source.readString()!!
                // The poster flag is stored as an int but the track flags as bytes, and each read
                // must keep the width that was written.
                val isDefault = source.readByte().toInt() != 0
                val roles = ArrayList<MediaTrackRole>()
                // readTypedList fills roles through the creator, and toList then gives the track
                // its own copy.
                source.readTypedList(roles, MediaTrackRole.CREATOR)
                val roleList = roles.toList()
                val language = source.readString()
                val mimeType = source.readString()
                val isForced = source.readByte().toInt() != 0
                // SubtitleTrack takes its arguments in a different order from the reads, so any
                // change must follow the names, not the positions.
                subtitleTracks.add(
                    SubtitleTrack(trackUrl, mimeType, label, trackId, isDefault, language, isForced, roleList, null),
                )
            }
            val thumbnailClassLoader = ThumbnailTrack::class.java.classLoader
            val sdkInt = Build.VERSION.SDK_INT
            val thumbnailTrack =
                if (sdkInt >= 33) {
                    source.readParcelable(thumbnailClassLoader, ThumbnailTrack::class.java)
                } else {
                    source.readParcelable<ThumbnailTrack>(thumbnailClassLoader)
                }
            val drmClassLoader = BaseDrmConfig::class.java.classLoader
            val drmConfig =
                if (sdkInt >= 33) {
                    source.readParcelable(drmClassLoader, BaseDrmConfig::class.java)
                } else {
                    source.readParcelable<BaseDrmConfig>(drmClassLoader)
                }
            val labelingPosition = source.dataPosition()
            if (source.readString() != LabelingConfig::class.java.name) {
                source.setDataPosition(labelingPosition)
            }
            val labelingConfig = LabelingConfig()
            val vrPosition = source.dataPosition()
            if (source.readString() != VrConfig::class.java.name) {
                source.setDataPosition(vrPosition)
            }
            // The VR block has its own optional class name, then the content type, an int flag,
            // three doubles and a viewing window read directly through its CREATOR, which has no
            // class-name check.
            val vrContentTypeClassLoader = VrContentType::class.java.classLoader
            val vrContentType =
                if (sdkInt >= 33) {
                    source.readParcelable(vrContentTypeClassLoader, VrContentType::class.java)
                } else {
                    source.readParcelable<VrContentType>(vrContentTypeClassLoader)
                }
            val isStereo = source.readInt() != 0
            val startPosition = source.readDouble()
            val viewingDirectionInterval = source.readDouble()
            val viewingDirectionThreshold = source.readDouble()
            val viewingWindow = VrViewingWindowConfig.CREATOR.createFromParcel(source)!!
            val vrConfig =
                VrConfig(
                    vrContentType,
                    isStereo,
                    startPosition,
                    viewingDirectionInterval,
                    viewingDirectionThreshold,
                    viewingWindow,
                )
            val videoCodecPriority = source.createStringArrayList()!!
            val audioCodecPriority = source.createStringArrayList()!!
            val options: SourceOptions
            // dataJmp selects one of two layouts for the options block: false allows a class-name
            // prefix and reads an int presence flag before the start offset, true reads the start
            // offset directly with neither. In both layouts the reference point follows as an int
            // flag and, when that flag is nonzero, a constant name.
            if (!dataJmp) {
                val optionsPosition = source.dataPosition()
                if (source.readString() != SourceOptions::class.java.name) {
                    source.setDataPosition(optionsPosition)
                }
                val startOffset = if (source.readInt() == 0) null else source.readDouble()
                val referencePoint =
                    if (source.readInt() == 0) null else TimelineReferencePoint.valueOf(source.readString()!!)
                options = SourceOptions(startOffset, referencePoint)
            } else {
                val startOffset = source.readDouble()
                val referencePoint =
                    if (source.readInt() == 0) null else TimelineReferencePoint.valueOf(source.readString()!!)
                options = SourceOptions(startOffset, referencePoint)
            }
            val metadata: LinkedHashMap<String, String>?
            if (source.readInt() == 0) {
                metadata = null
            } else {
                metadata = LinkedHashMap()
                val entryCount = source.readInt()
                for (i in 0 until entryCount) {
                    val key = source.readString()!!
                    val value = source.readString()!!
                    metadata[key] = value
                }
            }
            val sourceConfig =
                SourceConfig(
                    url,
                    type,
                    title,
                    description,
                    poster,
                    isPosterPersistent,
                    subtitleTracks,
                    thumbnailTrack,
                    drmConfig,
                    labelingConfig,
                    vrConfig,
                    videoCodecPriority,
                    audioCodecPriority,
                    options,
                    metadata,
                )
            // entryId and entryTitle come after the whole source config block.
            val entryId = source.readString()!!
            val entryTitle = source.readString()!!
            val adClassLoader = InternalAdItem::class.java.classLoader
            val adItem =
                if (Build.VERSION.SDK_INT >= 33) {
                    source.readParcelable(adClassLoader, InternalAdItem::class.java)
                } else {
                    source.readParcelable<InternalAdItem>(adClassLoader)
                }
            // Only a null ad entry is accepted; any ad item read here makes the method throw
            // ClassCastException.
            if (adItem != null) {
                throw ClassCastException()
            }
            val envelope = MetadataEnvelope()
            envelope.title = entryTitle
            envelope.id = entryId
            envelope.sourceConfig = sourceConfig
            return envelope
        }

        /**
         * Behaves like arrayListOfElements: a new ArrayList holding the same element references.
         */
        @JvmStatic
        fun mutableListOfElements(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * The list must already be sorted ascending under compareValues, which puts null before
         * any non-null value, and its elements must be comparable with the key. The result is the
         * matching index or -(insertion point + 1): in [1, 3, 5] the key 4 checks mid 1 (3 < 4,
         * low = 2), then mid 2 (5 > 4, high = 1), and returns -3. With duplicates, any matching
         * index may be returned.
         */
        @JvmStatic
        fun binarySearch(list: ArrayList<out Comparable<*>?>, key: Comparable<*>?): Int {
            rangeCheck(list.size, list.size)
            var low = 0
            var high: Int = list.size - 1
            while (low <= high) {
                // ushr 1 halves the sum as an unsigned value, so the midpoint stays right even if
                // low + high overflows Int.
                val mid = (low + high) ushr 1
                val midValNullable: Comparable<*>? = list[mid]
                val cmp = compareValues(midValNullable, key)
                if (cmp < 0) low = mid + 1 else if (cmp > 0) high = mid - 1 else return mid
            }
            return -(low + 1)
        }

        /**
         * The cast means only a ListBuilder, such as one from createListBuilder, may be passed;
         * any other list throws ClassCastException.
         */
        @JvmStatic
        fun build(builder: List<Any?>): List<Any?> = (builder as ListBuilder<Any?>).build()

        // Flattens nested chained scopes and drops empty ones.
        @JvmStatic
        fun createChainedScope(
            debugName: String,
            list: List<MemberScope>,
        ): MemberScope {
            // Flattening goes one level deep: the scopes of a chained scope are added as they are.
            // Empty is matched by identity. Zero scopes give Empty and one gives that scope
            // itself, so no chain wraps a single scope; [Empty, A, Chain(B, C)] becomes a chain of
            // A, B and C.
            val flattened = SmartList<MemberScope>()
            for (scope in list) {
                if (scope === MemberScope.Empty) {
                    continue
                }
                if (scope is ChainedMemberScope) {
                    flattened.addAll(scope.scopes)
                } else {
                    flattened.add(scope)
                }
            }
            return when (flattened.size) {
                0 -> MemberScope.Empty
                1 -> flattened[0]
                else -> ChainedMemberScope(debugName, flattened.toTypedArray())
            }
        }

        /**
         * Only 1 selects a cut corner; 0 and every other value, negatives included, give a rounded
         * one.
         */
        @JvmStatic
        fun createCornerTreatment(state: Int): CornerTreatment =
            when (state) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }

        /**
         * The capacity of 10 is a starting size; the builder grows past it as elements are added.
         */
        @JvmStatic
        fun createListBuilder(): ListBuilder<Any?> = ListBuilder(10)

        // Returns the index of the next character that is (or, when wsc is set, is not) a date delimiter.
        @JvmStatic
        fun dateCharacterOffset(
            pos: Int,
            limit: Int,
            input: String,
            wsc: Boolean,
        ): Int {
            // The token set is digits, ASCII letters, the colon, control characters other than
            // tab, and everything from 0x7F up; all other characters, such as space, comma, hyphen
            // and slash, separate tokens. With wsc false the scan stops at the first token
            // character, with wsc true at the first separator, and it returns limit if neither is
            // found. In "09 Jun", a scan from 0 with wsc true returns 2, and a scan from 2 with
            // wsc false returns 3.
            var i = pos
            while (i < limit) {
                val c = input[i]
                val dateCharacter =
                    (c < ' ' && c != '\t') || c >= '\u007f' ||
                        c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                // Comparing with !wsc lets one loop serve both searches.
                if (dateCharacter == !wsc) {
                    return i
                }
                i++
            }
            return limit
        }

        /**
         * Built-in names are matched first, then "reference", and a null or empty name falls back
         * to StringType. Any other name is read as a class name: a leading dot gets
         * encodedSubValue in front and a trailing "[]" marks an array and is stripped, so
         * ".Item[]" with "app.model" loads app.model.Item as an array type.
         */
        @JvmStatic
        fun fromArgType(
            graph: String?,
            encodedSubValue: String?,
        ): NavType<*> =
            when (graph) {
                "integer" -> NavType.IntType
                "integer[]" -> NavType.IntArrayType
                "List<Int>" -> NavType.IntListType
                "long" -> NavType.LongType
                "long[]" -> NavType.LongArrayType
                "List<Long>" -> NavType.LongListType
                "boolean" -> NavType.BoolType
                "boolean[]" -> NavType.BoolArrayType
                "List<Boolean>" -> NavType.BoolListType
                "string" -> NavType.StringType
                "string[]" -> NavType.StringArrayType
                "List<String>" -> NavType.StringListType
                "float" -> NavType.FloatType
                "float[]" -> NavType.FloatArrayType
                "List<Float>" -> NavType.FloatListType
                else -> null
            } ?: when (graph) {
                "reference" -> NavType.ReferenceType
                else -> {
                    if (!graph.isNullOrEmpty()) {
                        try {
                            // If navArgument's type didn't provide a package
                            // for a class reference, assume it is in same
                            // package as the graph's
                            var parameterName =
                                if (graph.startsWith(".") && encodedSubValue != null) {
                                    encodedSubValue + graph
                                } else {
                                    graph
                                }
                            // isArray is taken from graph, not parameterName; both end the same
                            // way, since the prefix is only ever added in front.
                            val isArray = graph.endsWith("[]")
                            if (isArray) {
                                parameterName = parameterName.substring(0, parameterName.length - 2)
                            }
                            // A failed Class.forName is rethrown as RuntimeException with the
                            // cause; a loaded class that is neither Serializable nor Parcelable
                            // throws IllegalArgumentException, which the catch does not intercept.
                            val cls = Class.forName(parameterName)
                            val classType =
                                parseSerializableOrParcelableType(cls, isArray)
                                    ?: throw IllegalArgumentException(
                                        "$parameterName is not Serializable or Parcelable.",
                                    )
                            classType
                        } catch (e: ClassNotFoundException) {
                            throw RuntimeException(e)
                        }
                    } else {
                        NavType.StringType
                    }
                }
            }

        /**
         * A missing "id" makes get return null, so asString throws NullPointerException; that and
         * any IllegalStateException or NumberFormatException are wrapped in JsonParseException
         * with the cause, and other exception types pass through unchanged.
         */
        @JvmStatic
        fun sessionFromJson(value: JsonObject): Session =
            try {
                Session(value.get("id").asString)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Session", e)
            }

        /**
         * When getParentScope() returns null the result is an empty map, not null.
         */
        @JvmStatic
        fun parentCustomAttributes(rumContext: RumScope): Map<String, Any?> =
            rumContext.getParentScope()?.getCustomAttributes() ?: emptyMap()

        /**
         * An empty collection gives 0..-1, which is an empty range, so loops over it run zero
         * times; lastIndex likewise gives -1 for an empty list.
         */
        @JvmStatic
        fun indices(collection: Collection<*>): IntRange =
            IntRange(0, collection.size - 1)

        @JvmStatic
        fun lastIndex(collection: List<*>): Int =
            collection.size - 1

        /**
         * Both converters pass 4294967296 (1 shl 32) as size, which sets only bit 32 and leaves
         * the low 32 bits for the float; doubleToSp narrows to Float first, so any precision
         * beyond a Float is lost.
         */
        @JvmStatic
        fun doubleToSp(size: Double): Long = packTextUnit(size.toFloat(), 4294967296L)

        @JvmStatic
        fun intToSp(size: Int): Long = packTextUnit(size.toFloat(), 4294967296L)

        // Checks up to 16 code points of the first 64 bytes for control characters.
        @JvmStatic
        fun isProbablyUtf8(buffer: Buffer): Boolean =
            try {
                // At most 64 bytes are copied into a separate buffer, and copyTo does not consume
                // the source, so buffer is left as it was. Tabs, newlines and other whitespace
                // controls pass, and any other ISO control code point ends the check with false.
                // An empty buffer gives true, and a multi-byte sequence cut off before its end
                // makes readUtf8CodePoint throw EOFException, which is answered with false.
                val prefix = Buffer()
                val byteCount = buffer.size
                buffer.copyTo(prefix, 0L, if (byteCount <= 64L) byteCount else 64L)

                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }

                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }

                true
            } catch (_: EOFException) {
                false
            }

        /**
         * Collections.singletonList is immutable and accepts a null element.
         */
        @JvmStatic
        fun singletonList(element: Any?): List<Any?> =
            Collections.singletonList(element)

        /**
         * asList wraps the vararg array instead of copying it, and an empty call returns the
         * shared emptyList().
         */
        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<Any?> =
            if (elements.isNotEmpty()) elements.asList() else emptyList()

        /**
         * null gives an empty list, and any other value gives a one-element list.
         */
        @JvmStatic
        fun listOfNotNullElement(element: Any?): List<Any?> =
            element?.let { singletonList(it) } ?: emptyList()
    }
}
