/*
 * Collects unrelated helpers for the player app: reflective Glide module loading, a binary mesh
 * decoder, rounding and time formatting, Compose screens for the player, remote-control key
 * routing, a migration clean-up runner and Gson parsers for monitoring records. The mesh path
 * starts in decodeWaveformTracks, which checks the header and walks the box list, and hands each
 * mesh box to decodeWaveformChunk. The player path starts at keyHandledPlayer, which installs
 * handleMediaKeyEvent as its key handler and draws either showContentForState or playerBackground.
 * Each parser reads required and optional keys and rethrows three exception types as
 * JsonParseException. Each of the three logging helpers casts its AdHolder to AdHolderImpl before
 * forwarding.
 */
package app.utils

import android.content.Context
import android.support.v4.media.session.b_2
import android.view.KeyEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bits.BitReader
import chat.ChatUi
import com.google.android.gms.internal.atv_ads_framework.zzax
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.bumptech.glide.module.GlideModule
import details.DetailsUi
import engine.PlayerSurfaces
import enums.EnumValues
import images.RemoteImages
import info.OptionalInfo
import listlayout.ListLayoutInfo
import logging.AdHolder
import app.logging4.LogSource
import logimpl.AdHolderImpl
import login.loginUI
import media.ByteReader
import media.MediaUtil
import migration.MigrationStep
import migration.UpdateApi
import nodes.NodeEvent
import panels.PanelSupport
import playback.PlaybackState
import player.PlayerCommand
import app.playback.time.PlayerUiState
import player.PlayerViewModel
import projection.Mesh
import projection.SubMesh
import rum.Action
import rum.Application
import rum.Display
import rum.Fid
import rum.Graphql
import rum.OperationTypes
import rum.SdkConfiguration
import rum.Synthetics
import rum.TelemetryConfiguration
import rum.Usr
import states.PlaybackStates
import support.Helpers
import textmodel.AnnotatedText
import textmodel.LinkMarker
import textmodel.Ranges
import theme.AppTheme
import typography.Texts
import java.lang.reflect.InvocationTargetException
import java.util.Formatter
import java.util.Locale
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.log
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Declares the two NodeEvent callbacks a subclass must implement; what the mapped value and the
 * Boolean mean is left to each subclass.
 */
abstract class AppUtils {
    abstract fun mapEvent(event: NodeEvent): Any?
    abstract fun handleEvent(event: NodeEvent): Boolean
}

/**
 * Returns Nothing, so a caller can write value ?: throwInvalidSavedState(key) and the compiler
 * treats the result as non-null.
 */
fun throwInvalidSavedState(key: String): Nothing =
    throw IllegalArgumentException(
        "No valid saved state was found for the key '$key'. " +
            "It may be missing, null, or not of the expected type. " +
            "This can occur if the value was saved with a different type or if " +
            "the saved state was modified unexpectedly.",
    )

/**
 * Fills the optional arguments with no throwable, sendRum false and no attributes. Any AdHolder
 * that is not an AdHolderImpl fails the cast with ClassCastException.
 */
fun reportWithDefaults(
    logger: AdHolder,
    level: Int,
    source: LogSource,
    message: () -> String,
    throwable: Throwable? = null,
    sendRum: Boolean = false,
    attributes: Map<*, *>? = null,
) {
    (logger as AdHolderImpl).log(level, source, message, throwable, sendRum, attributes)
}

/**
 * Uses the same defaults as reportWithDefaults, but forwards the messages list to logToAll instead
 * of a single LogSource.
 */
fun reportListWithDefaults(
    logger: AdHolder,
    level: Int,
    messages: List<*>,
    message: () -> String,
    throwable: Throwable? = null,
    sendRum: Boolean = false,
    attributes: Map<*, *>? = null,
) {
    (logger as AdHolderImpl).logToAll(level, messages, message, throwable, sendRum, attributes)
}

/**
 * Forwards to logMetric with the sample rate and a null final argument; the logger must also be an
 * AdHolderImpl here.
 */
fun reportSampled(
    logger: AdHolder,
    message: () -> String,
    attributes: Map<*, *>,
    sample: Float,
) {
    (logger as AdHolderImpl).logMetric(message, attributes, sample, null)
}

/**
 * Loads a class by name and builds it through its no-argument constructor. Every failure ends in
 * an exception. An unknown name gives IllegalArgumentException. Any of the four reflective
 * failures gives RuntimeException through throwInstantiationException. A class that builds but is
 * not a GlideModule gives RuntimeException naming the instance.
 */
fun instantiateGlideModule(className: String): GlideModule {
    val clazz: Class<*> =
        try {
            Class.forName(className)
        } catch (cnfe: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", cnfe)
        }

    val module: Any? =
        try {
            // getDeclaredConstructor finds only a declared no-argument constructor, so a class
            // without one lands in the NoSuchMethodException branch. An exception thrown inside
            // the constructor arrives wrapped in InvocationTargetException.
            clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwInstantiationException(clazz, e)
        } catch (e: IllegalAccessException) {
            throwInstantiationException(clazz, e)
        } catch (e: NoSuchMethodException) {
            throwInstantiationException(clazz, e)
        } catch (e: InvocationTargetException) {
            throwInstantiationException(clazz, e)
        }

    // as? yields null for a wrong type, and the elvis turns that null into an error instead of a
    // ClassCastException.
    return module as? GlideModule ?: throw RuntimeException("Expected instanceof GlideModule, but found: $module")
}

/**
 * Returns Nothing, so each catch branch above type-checks as an expression of the module's type.
 */
fun throwInstantiationException(
    clazz: Class<*>,
    e: ReflectiveOperationException,
): Nothing = throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)

/**
 * Reads the mesh boxes of a projection box, inflating the payload first when it is deflate-encoded.
 * Returns null when the data is malformed or uses an unsupported encoding.
 */
fun decodeWaveformTracks(input: ByteReader): ArrayList<Mesh>? {
    // For raw payloads the boxes are read straight from input; only the deflate branch swaps in a
    // fresh reader.
    var buffer: ByteReader = input
    // A non-zero leading byte rejects the payload. The seven bytes after it are skipped without
    // being read.
    if (input.readUnsignedByte() != 0) {
        return null
    }
    input.skipBytes(7)
    // The four-byte tag selects the encoding, and any tag other than the two known ones gives
    // null.
    when (input.readInt()) {
        TYPE_DFL8 -> {
            buffer = ByteReader()
            // Inflater(true) expects raw deflate data with no zlib header or checksum. The finally
            // block ends it whether inflation succeeds, fails or throws, which frees its native
            // memory.
            val inflater = Inflater(true)
            try {
                if (!MediaUtil.inflate(input, buffer, inflater)) {
                    return null
                }
            } finally {
                inflater.end()
            }
        }
        TYPE_RAW -> Unit
        else -> return null
    }
    val tracks = ArrayList<Mesh>()
    var offset = buffer.position
    val limit = buffer.limit
    // Walks a sequence of boxes. Each box starts with a four-byte size measured from the box's own
    // start, so at offset 40 a size of 24 gives boxEnd 64.
    while (offset < limit) {
        val boxEnd = buffer.readInt() + offset
        // A size of zero or less would not advance offset and would loop forever. A size reaching
        // past limit would read outside the data. Either case rejects the whole payload.
        if (boxEnd <= offset || boxEnd > limit) {
            return null
        }
        val boxType = buffer.readInt()
        // Only mesh boxes are decoded, and other boxes are skipped by jumping to boxEnd. One bad
        // mesh fails the whole result.
        if (boxType == TYPE_MESH) {
            val boxFlags = buffer.readInt()
            val track = decodeWaveformChunk(buffer, boxFlags) ?: return null
            tracks.add(track)
        }
        // Jumping to boxEnd realigns the byte reader whatever the chunk decoder consumed, because
        // that decoder reads through a separate bit reader.
        buffer.setPosition(boxEnd)
        offset = boxEnd
    }
    return tracks
}

/**
 * Decodes one mesh in three parts. First comes a table of boxFlags floats. Next comes a vertex
 * list, where each vertex is five zigzag-coded indices into that table. Last come frames, each
 * picking vertices by zigzag-coded index and splitting their five values into three position
 * floats and two intensity floats. Every count is capped and every index range-checked, and any
 * violation returns null.
 */
private fun decodeWaveformChunk(
    buffer: ByteReader,
    boxFlags: Int,
): Mesh? {
    if (boxFlags > 10_000) {
        return null
    }
    // Each float is read as its raw 32-bit pattern and rebuilt with Float.fromBits.
    val limits = FloatArray(boxFlags) { Float.fromBits(buffer.readInt()) }
    val framePaddedSectorCount = buffer.readInt()
    if (framePaddedSectorCount > 32_000) {
        return null
    }
    // Sets the bit width of each index delta to ceil(log2(2 * boxFlags)). For boxFlags = 100,
    // log2(200) is about 7.64, so each delta takes 8 bits.
    val wordBitCount = ceil(log(2.0 * boxFlags, 2.0)).toInt()
    val wordArray = buffer.data
    val bitArray = BitReader(
        wordArray,
        wordArray.size,
        3,
        0.toByte(),
    )
    // The bit reader shares the byte array, so it starts at the byte reader's current position
    // converted to bits.
    bitArray.setPosition(buffer.position * 8)
    val sectors = FloatArray(framePaddedSectorCount * 5)
    // Holds a running index for each of the five components, all starting at zero. Each delta is
    // added to the previous index of the same component.
    val indices = IntArray(5)
    var sectorInitialIndex = 0
    for (vertex in 0 until framePaddedSectorCount) {
        for (l in indices.indices) {
            var idx = indices[l]
            // Indices are stored as zigzag-encoded deltas
            val delta = bitArray.readBits(wordBitCount).let { (-(it and 1) xor (it shr 1)) }
            // The zigzag step maps raw 0, 1, 2, 3 to 0, -1, 1, -2. With a previous index of 4 and
            // a raw value of 3, the new index is 2.
            idx += delta
            // The check runs after the delta is added, so only each resulting index has to fall
            // inside the table.
            if (idx < 0 || idx >= boxFlags) {
                return null
            }
            // sectors is flat, holding five floats per vertex in read order.
            sectors[sectorInitialIndex++] = limits[idx]
            indices[l] = idx
        }
    }
    // Rounds the bit position up to the next byte boundary before the frame section, so bit 13
    // becomes 16 and bit 16 stays 16.
    bitArray.setPosition(8 * ((bitArray.getPosition() + 7) / 8))
    val bandFrameCount = bitArray.readBits(32)
    // readBits(32) can yield a negative Int when the top bit is set, which is why there is a lower
    // bound as well as the cap.
    if (bandFrameCount < 0 || bandFrameCount > 128_000) {
        return null
    }
    // Inside the initializer, return null leaves decodeWaveformChunk itself, so one bad frame
    // discards the whole mesh.
    val frames =
        Array(bandFrameCount) {
            // Each frame header is 8 bits, 8 bits and a 32-bit sample count, with no byte
            // alignment between frames.
            val channelCount = bitArray.readBits(8)
            val sectorSamplingFactor = bitArray.readBits(8)
            val sectorsPerFrame = bitArray.readBits(32)
            if (sectorsPerFrame < 0 || sectorsPerFrame > 128_000) {
                return null
            }
            val points = FloatArray(sectorsPerFrame * 3)
            val intensities = FloatArray(sectorsPerFrame * 2)
            // Declared inside each frame, so vertex index deltas restart from zero at every frame.
            var sectorIndex = 0
            // The delta width is ceil(log2(2 * framePaddedSectorCount)), recomputed for each
            // sample. With 1000 vertices, log2(2000) is about 10.97, so each delta takes 11 bits.
            repeat(sectorsPerFrame) { sampleIndex ->
                val idxDelta =
                    ceil(log(2.0 * framePaddedSectorCount, 2.0)).toInt().let { bits ->
                        bitArray.readBits(bits).let { (-(it and 1) xor (it shr 1)) }
                    }
                sectorIndex += idxDelta
                if (sectorIndex < 0 || sectorIndex >= framePaddedSectorCount) {
                    return null
                }
                // Sample i fills points[3i..3i+2] from the first three vertex components and
                // intensities[2i..2i+1] from the last two.
                points[sampleIndex * 3 + 0] = sectors[sectorIndex * 5 + 0]
                points[sampleIndex * 3 + 1] = sectors[sectorIndex * 5 + 1]
                points[sampleIndex * 3 + 2] = sectors[sectorIndex * 5 + 2]
                intensities[sampleIndex * 2 + 0] = sectors[sectorIndex * 5 + 3]
                intensities[sampleIndex * 2 + 1] = sectors[sectorIndex * 5 + 4]
            }
            SubMesh(channelCount, sectorSamplingFactor, points, intensities)
        }
    return Mesh(frames)
}

private const val TYPE_DFL8 = 0x64666c38 // dfl8

private const val TYPE_RAW = 0x72617720 // raw

private const val TYPE_MESH = 0x6d657368 // mesh

/**
 * Kotlin's roundToInt rounds ties toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
 * Values beyond the Int range clamp to its limits, and NaN throws IllegalArgumentException.
 */
fun roundDoubleToInt(value: Double): Int = value.roundToInt()

fun roundFloatToInt(value: Float): Int = value.roundToInt()

/**
 * Follows the same tie rule, clamping to the Long limits; NaN throws.
 */
fun roundDoubleToLong(value: Double): Long = value.roundToLong()

/**
 * Splits a count of seconds into hours, minutes and seconds. Hours are not wrapped, so 3725 gives
 * 1:02:05 and 90000 gives 25:00:00. The default locale decides how the digits are written.
 */
fun formatDuration(length: Long): String {
    val sb = StringBuilder()
    val formatter = Formatter(sb, Locale.getDefault())
    val sec = length % 60
    val min = length / 60 % 60
    val hours = length / 3600
    sb.setLength(0)
    return formatter.format("%d:%02d:%02d", hours, min, sec).toString()
}

/**
 * Reads one attribute through obtainStyledAttributes with a fixed platform style. Returns its
 * resource id, or -1 when the attribute has no resource value.
 */
fun resolveThemeResourceId(
    context: Context,
    attr: Int,
) = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    .run {
        val index = getResourceId(0, -1)
        // The id is read before recycle, because the TypedArray must not be used after it is
        // recycled.
        recycle()
        index
    }

/**
 * Returns the integer mean of the visible item sizes plus the spacing. Sizes 100, 120 and 140 with
 * spacing 8 give 360 / 3 + 8 = 128. Fractions are dropped, and an empty visible list divides by
 * zero and throws ArithmeticException.
 */
fun computeAverageSize(layoutInfo: ListLayoutInfo): Int =
    layoutInfo.visibleItems.sumOf { it.size } / layoutInfo.visibleItems.size + layoutInfo.itemSpacing

/**
 * Throws zzax with the message built by ChatUi.lenientFormat when reference is null; otherwise
 * does nothing.
 */
fun checkNotNullReference(reference: Any?) {
    if (reference == null) {
        throw zzax(ChatUi.lenientFormat("expected a non-null reference"))
    }
}

/**
 * Draws the current program's image across the screen, fitted to its height, with a dark layer on
 * top. When there is no program, image or url, nothing is drawn.
 */
@Composable
fun fullScreenImage(
    player: PlayerViewModel,
) {
    val imageUrl: String? = player.currentProgram()?.image?.url

    if (imageUrl != null) {
        RemoteImages.NetworkImage(
            model = imageUrl,
            contentDescription = "fullScreenImage",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillHeight,
        )

        // Dark scrim over the image
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color(0xB3000000), RectangleShape),
        )
    }
}

/**
 * Collects the player's UI state flow into Compose state and draws the matching screen. The state
 * starts as NONE until the flow emits. NONE and any state not listed draw nothing.
 */
@Composable
fun showContentForState(
    player: PlayerViewModel,
    defaultFocus: FocusRequester,
) {
    val uiState: PlayerUiState by player.uiStateFlow.collectAsState(initial = PlayerUiState.NONE)

    when (uiState) {
        PlayerUiState.PLAYING -> b_2.d(player)

        PlayerUiState.LOADING -> PlaybackStates.LoadingContent(null, player)

        PlayerUiState.BACKGROUNDSHOW -> fullScreenImage(player = player)

        PlayerUiState.LOGIN -> loginUI.LoginContent(player, defaultFocus)

        PlayerUiState.CHAT -> ChatUi.ChatPanel(player)

        PlayerUiState.SETTINGS -> PanelSupport.SettingsPanel(player)

        PlayerUiState.DETAILS -> DetailsUi.DetailsPanel(player)

        else -> {
        }
    }
}

/**
 * Draws a full-screen cropped background image with an accent-coloured progress spinner 95 dp
 * above the bottom edge. keyHandledPlayer shows it while the content is not ready.
 */
@Composable
fun playerBackground() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Image(
            painter = AppTheme.painter("player_background"),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        CircularProgressIndicator(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 95.dp),
            color = AppTheme.colors().accent,
        )
    }
}

/**
 * Stacks a bold title, an optional subtitle, an optional description and then the caller's
 * content, 25 dp apart and 6 dp below the top. A null subtitle or description is left out
 * entirely, so it adds no gap.
 */
@Composable
fun titledSection(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    description: String? = null,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.padding(top = 6.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        Texts.AppText(
            text = title,
            color = AppTheme.colors().textPrimary,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 30.sp,
        )
        if (subtitle != null) {
            Texts.AppText(
                text = subtitle,
                color = AppTheme.colors().textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 21.sp,
            )
        }
        if (description != null) {
            Texts.AppText(
                text = description,
                color = AppTheme.colors().textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
            )
        }
        content()
    }
}

/**
 * Builds the root of the player screen. The video surface always sits at the bottom of the Box,
 * with either the state content or the loading background drawn over it.
 */
@Composable
fun keyHandledPlayer(
    player: PlayerViewModel,
    defaultFocus: FocusRequester,
) {
    // remember keyed on player keeps the same handler across recompositions and builds a new one
    // only when the player instance changes.
    val onKey =
        remember(player) {
            { event: androidx.compose.ui.input.key.KeyEvent ->
                handleMediaKeyEvent(event.nativeKeyEvent, player)
            }
        }

    Box(
        modifier = androidx.compose.ui.input.key.a.a(androidx.compose.ui.a.a(), onKey),
    ) {
        PlayerSurfaces.VideoSurface(player)

        // Content appears once the player is prepared and not loading, or whenever showOverlay is
        // set; otherwise the loading background covers the video.
        if ((player.isPrepared.value && !player.isLoading()) || player.showOverlay) {
            showContentForState(
                player = player,
                defaultFocus = defaultFocus,
            )
        } else {
            playerBackground()
        }
    }
}

/**
 * Gives MigrationStep the migrations and an empty clean-up list, runs the update, then runs
 * whatever clean-ups the list holds afterwards, in list order. If updateData itself throws, no
 * clean-up runs.
 */
suspend fun doInvokeSuspend(
    migrations: List<*>,
    api: UpdateApi,
) {
    val cleanUps = ArrayList<suspend () -> Unit>()
    api.updateData(MigrationStep(migrations, cleanUps, null))
    var invokeErrors: Throwable? = null

    // Run every clean-up, keeping the first failure and suppressing the rest into it
    cleanUps.forEach {
        try {
            it()
        } catch (t: Throwable) {
            if (invokeErrors == null) {
                invokeErrors = t
            } else {
                invokeErrors!!.addSuppressed(t)
            }
        }
    }

    // Rethrows only after every clean-up has run. When none failed, the function returns normally.
    invokeErrors?.let { throw it }
}

/**
 * Uses transform whenever one is given, whatever the value is. Without it, a CharSequence is
 * appended as it is, and a null goes through Appendable.append(CharSequence), which appends the
 * four characters "null". A Char is appended as a single character, and anything else as its
 * toString().
 */
fun appendValue(
    appendable: Appendable,
    value: Any?,
    transform: ((Any?) -> CharSequence)?,
) {
    if (transform != null) {
        appendable.append(transform(value))
        return
    }
    if (value is CharSequence?) {
        appendable.append(value)
        return
    }
    if (value is Char) {
        appendable.append(value)
    } else {
        appendable.append(value.toString())
    }
}

/**
 * Throws IllegalStateException naming the class when component is null. canonicalName is null for
 * local and anonymous classes, and the message then reads "null must be set".
 */
fun requireSet(
    clazz: Class<*>,
    component: Any?,
) {
    if (component != null) return

    throw IllegalStateException(
        "${clazz.canonicalName} must be set",
    )
}

/**
 * Returns true when the key is consumed. The input lock is checked first, then a back key that
 * closes a dialog, then key-up and key-down handling. That last handling applies only when
 * controls are enabled and the UI state is LOGIN. Several key-up branches return false after
 * acting, so the event still reaches later handlers.
 */
fun handleMediaKeyEvent(
    inputEvent: KeyEvent,
    player: PlayerViewModel,
): Boolean {
    // Read once at the start, so the play/pause toggle uses the playback state from when the key
    // arrived.
    val isActive = player.playbackState() == PlaybackState.PLAYING

    val bufferEnabled =
        player.controlsEnabled &&
            player.currentUiState.value == PlayerUiState.LOGIN

    // While input is locked, media keys are consumed
    if (player.isInputLocked() &&
        intArrayOf(
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MEDIA_REWIND,
        ).contains(inputEvent.keyCode)
    ) {
        // All five media keys are consumed on both down and up, but controls are shown only on up,
        // so one press reveals them once.
        if (inputEvent.action == KeyEvent.ACTION_UP) {
            player.showControls()
        }
        return true
    }

    // Runs before the bufferEnabled checks, so back closes an open dialog in any UI state.
    if (inputEvent.action == KeyEvent.ACTION_UP && inputEvent.keyCode == KeyEvent.KEYCODE_BACK && player.isDialogShown()) {
        player.dismissDialog()
        return true
    }

    if (inputEvent.action == KeyEvent.ACTION_UP && bufferEnabled) {
        val controlsVisible = player.controlsVisible
        // Back is kept out of this step so it can hide the controls rather than show them.
        if (inputEvent.keyCode != KeyEvent.KEYCODE_BACK) {
            player.showControls()
            // While the controls are hidden, only play/pause keys go further
            if (!controlsVisible.value &&
                !intArrayOf(
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    KeyEvent.KEYCODE_MEDIA_PAUSE,
                    KeyEvent.KEYCODE_MEDIA_PLAY,
                ).contains(inputEvent.keyCode)
            ) {
                return true
            }
        }

        when (inputEvent.keyCode) {
            // Back undoes one layer per press, in this order. It closes an open dialog, then hides
            // visible controls during playback, then cancels an active seek and resumes playback.
            // Only after those does it stop the engine and force-close the player.
            KeyEvent.KEYCODE_BACK -> {
                if (player.isDialogShown()) {
                    player.dismissDialog()
                    return true
                }
                if (controlsVisible.value && player.playbackState() == PlaybackState.PLAYING) {
                    player.setControlsVisible(false)
                    return true
                }
                if (player.isSeeking()) {
                    player.setSeeking(false)
                    player.sendCommand(PlayerCommand.PLAY)
                    return true
                }
                player.engine?.stop()
                player.sendCommand(PlayerCommand.FORCECLOSE)
                return true
            }

            KeyEvent.KEYCODE_INFO -> {
                player.sendCommand(PlayerCommand.INFO)
                return false
            }

            // During a seek, the key confirms the seek instead of toggling. Otherwise it pauses
            // when playing and plays in any other state.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (player.isSeeking()) {
                    player.confirmSeek()
                } else if (isActive) {
                    player.sendCommand(PlayerCommand.PAUSE)
                } else {
                    player.sendCommand(PlayerCommand.PLAY)
                }
                return false
            }

            KeyEvent.KEYCODE_MEDIA_STOP -> {
                player.sendCommand(PlayerCommand.FORCECLOSE)
                return false
            }

            // Play and pause keys also confirm a pending seek instead of sending their command.
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (player.isSeeking()) {
                    player.confirmSeek()
                } else {
                    player.sendCommand(PlayerCommand.PLAY)
                }
                return false
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (player.isSeeking()) {
                    player.confirmSeek()
                } else {
                    player.sendCommand(PlayerCommand.PAUSE)
                }
                return false
            }
        }
    } else if (inputEvent.action == KeyEvent.ACTION_DOWN && bufferEnabled) {
        when (inputEvent.keyCode) {
            // Back is consumed on key-down so that only the key-up branch above acts on it.
            KeyEvent.KEYCODE_BACK -> return true

            // Android repeats ACTION_DOWN while a key is held, so holding rewind or fast forward
            // seeks once per repeat.
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                player.showControls()
                player.seekBackward()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                player.showControls()
                player.seekForward()
                return true
            }
        }
    }
    return false
}

/**
 * Throws NullPointerException with a fixed message when instance is null; otherwise returns.
 */
fun checkProvidedNotNull(instance: Any?) {
    if (instance == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Returns 0 when Helpers.isInside reports the point inside. Otherwise it returns the smallest
 * distance from the point to the rectangle's four corners. A point at (0, 0) with a rect from (3,
 * 4) to (10, 10) gives 5, the distance to the top-left corner.
 */
fun minDistanceToEdge(
    point: Offset,
    rect: Rect,
): Float {
    if (Helpers.isInside(point, rect)) {
        return 0.0f
    }
    var distance = (rect.topLeft - point).getDistance()
    // Written as a negated less-than so NaN, which fails every comparison, and infinity are both
    // clamped to Float.MAX_VALUE.
    if (!(distance < Float.MAX_VALUE)) {
        distance = Float.MAX_VALUE
    }
    val topRight = (Offset(rect.right, rect.top) - point).getDistance()
    if (topRight < distance) {
        distance = topRight
    }
    val bottomLeft = (Offset(rect.left, rect.bottom) - point).getDistance()
    if (bottomLeft < distance) {
        distance = bottomLeft
    }
    val bottomRight = (Offset(rect.right, rect.bottom) - point).getDistance()
    if (bottomRight < distance) {
        return bottomRight
    }
    return distance
}

/**
 * session_sample_rate is required: if the key is missing, get returns null and the call on it
 * throws NullPointerException. The other two rates may be absent and become null. Each of the
 * three caught exception types is rethrown as JsonParseException with the original as its cause.
 */
fun parseTelemetryConfig(jsonObject: JsonObject): TelemetryConfiguration {
    try {
        val sessionSampleRate = jsonObject.get("session_sample_rate").asNumber
        val norlaVoSampleRate = jsonObject.get("session_replay_sample_rate")?.asNumber
        val profilingSampleRate = jsonObject.get("profiling_sample_rate")?.asNumber
        return TelemetryConfiguration(
            sessionSampleRate,
            norlaVoSampleRate,
            profilingSampleRate,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Configuration", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Configuration", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Configuration", e)
    }
}

/**
 * All four named fields are optional. Every key not in Usr.RESERVED_PROPERTIES is copied into
 * additionalProperties as its raw JsonElement, in the object's order, which LinkedHashMap keeps.
 */
fun parseUser(jsonObject: JsonObject): Usr {
    try {
        val id = jsonObject.get("id")?.asString
        val name = jsonObject.get("name")?.asString
        val email = jsonObject.get("email")?.asString
        val anonymousId = jsonObject.get("anonymous_id")?.asString
        val additionalProperties = LinkedHashMap<String, Any?>()
        for (entry in jsonObject.entrySet()) {
            if (!Usr.RESERVED_PROPERTIES.contains(entry.key)) {
                additionalProperties[entry.key] = entry.value
            }
        }
        return Usr(
            id,
            additionalProperties,
            name,
            email,
            anonymousId,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Usr", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Usr", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Usr", e)
    }
}

/**
 * When present, the viewport is parsed by Helpers.parseViewport. A viewport that is not a JSON
 * object fails in asJsonObject and is rethrown as JsonParseException.
 */
fun parseDisplay(jsonObject: JsonObject): Display {
    try {
        val viewport = jsonObject.get("viewport")?.let { viewportJson -> Helpers.parseViewport(viewportJson.asJsonObject) }
        return Display(
            viewport,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Display", e)
    }
}

/**
 * Reads the same three keys as parseTelemetryConfig under the same required and optional rules,
 * but builds an SdkConfiguration.
 */
fun parseSdkConfig(jsonObject: JsonObject): SdkConfiguration {
    try {
        val sessionSampleRate = jsonObject.get("session_sample_rate").asNumber
        val norlaVoSampleRate = jsonObject.get("session_replay_sample_rate")?.asNumber
        val profilingSampleRate = jsonObject.get("profiling_sample_rate")?.asNumber
        return SdkConfiguration(
            sessionSampleRate,
            norlaVoSampleRate,
            profilingSampleRate,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Configuration", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Configuration", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Configuration", e)
    }
}

/**
 * id is required and must be an array. Each element is converted with asString, and the list keeps
 * the array's order.
 */
fun parseAction(jsonObject: JsonObject): Action {
    try {
        val id = jsonObject.get("id").asJsonArray.map { it.asString }
        return Action(
            id,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Action", e)
    }
}

/**
 * Picks operationType by testing each value from EnumValues.ordinals(3) through
 * OperationTypes.jsonValue and taking the first match. An unmatched string makes first throw
 * NoSuchElementException.
 */
fun parseGraphql(jsonObject: JsonObject): Graphql {
    try {
        val operationType =
            jsonObject.get("operationType").asString.let { operationTypeAsString ->
                EnumValues.ordinals(3)
                    .first { OperationTypes.jsonValue(it) == operationTypeAsString }
            }
        val operationName = jsonObject.get("operationName")?.asString
        val payload = jsonObject.get("payload")?.asString
        val variables = jsonObject.get("variables")?.asString
        // error_count is read as a Long. When errors is present, each entry must be an object and
        // is parsed by PanelSupport.parseGraphqlError.
        val errorCount = jsonObject.get("error_count")?.asLong
        val errors =
            jsonObject.get("errors")?.let { errorsJson ->
                errorsJson.asJsonArray.map { PanelSupport.parseGraphqlError(it.asJsonObject) }
            }
        return Graphql(
            operationType,
            operationName,
            payload,
            variables,
            errorCount,
            errors,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Graphql", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Graphql", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Graphql", e)
    }
}

/**
 * id is required and current_locale is optional.
 */
fun parseApplication(jsonObject: JsonObject): Application {
    try {
        val id = jsonObject.get("id").asString
        val currentLocale = jsonObject.get("current_locale")?.asString
        return Application(
            id,
            currentLocale,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    }
}

/**
 * duration and timestamp are required Longs. A missing one ends in NullPointerException and is
 * rethrown like the other parse failures.
 */
fun parseFirstInputDelay(jsonObject: JsonObject): Fid {
    try {
        val duration = jsonObject.get("duration").asLong
        val time = jsonObject.get("timestamp").asLong
        val targetSelector = jsonObject.get("target_selector")?.asString
        return Fid(
            duration,
            time,
            targetSelector,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Fid", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Fid", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Fid", e)
    }
}

/**
 * test_id and result_id are required and injected is optional. The constructor takes injected
 * first, unlike the read order.
 */
fun parseSynthetics(jsonObject: JsonObject): Synthetics {
    try {
        val testId = jsonObject.get("test_id").asString
        val resultId = jsonObject.get("result_id").asString
        val injected = jsonObject.get("injected")?.asBoolean
        return Synthetics(
            injected,
            testId,
            resultId,
        )
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Synthetics", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Synthetics", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Synthetics", e)
    }
}

/**
 * True when any annotation is a LinkMarker whose range intersects the text from 0 to its length,
 * as Ranges.intersect judges it. A null annotation list gives false.
 */
fun containsUrlSpan(text: AnnotatedText): Boolean {
    val len = text.text.length
    return text.annotations
        ?.any {
            it.item is LinkMarker &&
                Ranges.intersect(0, len, it.start, it.end)
        }
        ?: false
}

/**
 * True if any of the four fields is non-null or extras has at least one entry; evaluation stops at
 * the first hit.
 */
fun hasAnyValue(info: OptionalInfo): Boolean =
    info.secondary != null ||
        info.primary != null ||
        info.tertiary != null ||
        info.quaternary != null ||
        info.extras.isNotEmpty()
