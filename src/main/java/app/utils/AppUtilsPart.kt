/*
 * Gathers static helpers (reflective Glide module loading, rounding, duration formatting, theme
 * attribute lookup, null checks that throw) with two Compose functions and the player's key
 * handler. The helpers live in the AppUtils companion and are marked @JvmStatic, so Java callers
 * reach them without the Companion qualifier, and the JvmName annotation names the generated file
 * class. keyHandledPlayer wraps the video surface in a focusable Box whose key listener passes
 * each native KeyEvent to handleMediaKeyEvent. That handler reads the PlayerViewModel's state and
 * flags, calls its actions, and returns whether the key was consumed.
 */
@file:JvmName("AppUtilsKt")

package app.utils

import android.view.KeyEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import com.bumptech.glide.module.GlideModule
import app.playback.time.CloseMode
import app.playback.time.PlaybackState
import app.playback.time.PlayerUiState
import app.playback.time.PlayerViewModel
import app.playback.time.stop
import engine.PlayerSurfaces
import android.content.Context
import androidx.compose.runtime.getValue
import nodes.NodeEvent
import java.lang.reflect.InvocationTargetException
import java.util.Formatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import typography.Texts

/**
 * Subclasses supply mapEvent and handleEvent for a NodeEvent; the companion holds the helpers,
 * which keep no state and need no instance.
 */
abstract class AppUtils {
    abstract fun mapEvent(event: NodeEvent): Any?
    abstract fun handleEvent(event: NodeEvent): Boolean

    companion object {
        /**
         * Declared to return Nothing, so a caller can use it in expression position, for example
         * after an elvis, and the compiler treats control as ending there.
         */
        @JvmStatic
        fun throwInvalidSavedState(key: String): Nothing =
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. " +
                    "It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type or if " +
                    "the saved state was modified unexpectedly.",
            )

        /**
         * Loads a class by its fully qualified name and creates it through its no-argument
         * constructor. A missing class becomes IllegalArgumentException, reflective failures go
         * through throwInstantiationException, and an object that is not a GlideModule gives
         * RuntimeException naming it.
         */
        @JvmStatic
        fun instantiateGlideModule(className: String): GlideModule {
            val clazz: Class<*> =
                try {
                    Class.forName(className)
                } catch (cnfe: ClassNotFoundException) {
                    throw IllegalArgumentException("Unable to find GlideModule implementation", cnfe)
                }

            val module: Any? =
                try {
                    // getDeclaredConstructor() with no arguments needs a no-arg constructor: its
                    // absence gives NoSuchMethodException, an inaccessible one
                    // IllegalAccessException, and an exception thrown by the constructor arrives
                    // wrapped in InvocationTargetException.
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

            // The safe cast yields null for a wrong type, so this single elvis covers both a wrong
            // type and a null module.
            return module as? GlideModule ?: throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        /**
         * Shared by all four catch branches; passing e as the cause keeps the underlying
         * reflective error in the stack trace.
         */
        @JvmStatic
        fun throwInstantiationException(
            clazz: Class<*>,
            e: ReflectiveOperationException,
        ): Nothing = throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)

        private const val TYPE_DFL8 = 0x64666c38 // dfl8

        private const val TYPE_RAW = 0x72617720 // raw

        private const val TYPE_MESH = 0x6d657368 // mesh

        /**
         * Kotlin's roundToInt rounds ties toward positive infinity (2.5 gives 3, -2.5 gives -2),
         * clamps values beyond Int range to Int.MAX_VALUE or Int.MIN_VALUE, and throws
         * IllegalArgumentException for NaN.
         */
        @JvmStatic
        fun roundDoubleToInt(value: Double): Int = value.roundToInt()

        @JvmStatic
        fun roundFloatToInt(value: Float): Int = value.roundToInt()

        /**
         * Same rounding rules as the Int version, with clamping at the Long bounds instead.
         */
        @JvmStatic
        fun roundDoubleToLong(value: Double): Long = value.roundToLong()

        /**
         * Treats length as seconds and splits it into h:mm:ss without wrapping hours: 3725 gives
         * 1:02:05 (3725 / 60 = 62, 62 % 60 = 2 minutes, 5 seconds), and 90000 gives 25:00:00.
         */
        @JvmStatic
        fun formatDuration(length: Long): String {
            val sb = StringBuilder()
            // The formatter writes into sb with the default locale, so toString on the format
            // result returns the text just built.
            val formatter = Formatter(sb, Locale.getDefault())
            val sec = length % 60
            val min = length / 60 % 60
            val hours = length / 3600
            sb.setLength(0)
            return formatter.format("%d:%02d:%02d", hours, min, sec).toString()
        }

        /**
         * Reads one attribute from the android.R.style.Animation_Activity style and returns its
         * resource id, or -1 when that entry holds no resource. The TypedArray is recycled before
         * the id is returned, so it is not used afterwards.
         */
        @JvmStatic
        fun resolveThemeResourceId(
            context: Context,
            attr: Int,
        ) = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            .run {
                val index = getResourceId(0, -1)
                recycle()
                index
            }

        /**
         * A non-null transform takes precedence; otherwise CharSequence and Char values are
         * appended directly and anything else goes through toString.
         */
        @JvmStatic
        fun appendValue(
            appendable: Appendable,
            value: Any?,
            transform: ((Any?) -> CharSequence)?,
        ) {
            if (transform != null) {
                appendable.append(transform(value))
                return
            }
            // The nullable type check also matches null, so a null value reaches
            // append(CharSequence?), which the Appendable contract writes as the text null.
            if (value is CharSequence?) {
                appendable.append(value)
                return
            }
            // Char gets its own branch so append(Char) is called instead of building a String
            // first.
            if (value is Char) {
                appendable.append(value)
            } else {
                appendable.append(value.toString())
            }
        }

        /**
         * Returns quietly when component is present and throws IllegalStateException naming the
         * class otherwise; canonicalName is null for local or anonymous classes, which makes the
         * message read null must be set.
         */
        @JvmStatic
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
         * Throws NullPointerException with the provider message when instance is null; any other
         * value returns with no effect.
         */
        @JvmStatic
        fun checkProvidedNotNull(instance: Any?) {
            if (instance == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

    }
}

/**
 * Lays out a bold title, an optional subtitle and description, then the caller's content in one
 * column, 25 dp apart. A null subtitle or description emits nothing, and spacedBy only adds space
 * between emitted children, so no empty gap is left.
 */
@Composable
fun titledSection(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    description: String? = null,
    content: @Composable () -> Unit,
) {
    // padding is chained after the caller's modifier, so the 6 dp top inset falls inside any size
    // or background the caller applied.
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
 * Shows the video surface in a Box that takes focus through defaultFocus and sends every key event
 * to handleMediaKeyEvent for this player.
 */
@Composable
fun keyHandledPlayer(
    player: PlayerViewModel,
    defaultFocus: FocusRequester,
) {
    // Keyed on player, remember keeps one lambda across recompositions and rebuilds it only when a
    // different PlayerViewModel arrives, so the handler always targets the current player. The
    // native event is passed because the handler works with Android key codes and actions.
    val onKey =
        remember(player) {
            { event: androidx.compose.ui.input.key.KeyEvent ->
                handleMediaKeyEvent(event.nativeKeyEvent, player)
            }
        }

    // The page's requester, which StateContent asks for the focus once the player is ready, is
    // held by the box (the first text hands it on to the state overlay).
    Box(
        modifier = Modifier.focusRequester(defaultFocus).onKeyEvent(onKey),
    ) {
        PlayerSurfaces.VideoSurface(player)

        // The state overlay (showContentForState: the controls, loading, image, chat, settings and
        // details panels) and playerBackground are held by no file; they stay in AppUtils.kt.
    }
}

/**
 * Returns true when the event is consumed and false to let it propagate. Checks run in this order:
 * locked input while loading, back released while paused, then key-up and key-down handling gated
 * on bufferEnabled. Each step may return early, so reordering them changes which keys reach the
 * later ones.
 */
fun handleMediaKeyEvent(
    inputEvent: KeyEvent,
    player: PlayerViewModel,
): Boolean {
    // Read once, before any action runs, so the play/pause branch decides by the state at the
    // moment the key arrived.
    val isActive = player.currentState() == PlaybackState.PLAYING

    // True only when auto-play is enabled and the UI state is Visible. Otherwise the key-up and
    // key-down blocks are skipped, and only the two early checks can consume a key.
    val bufferEnabled =
        player.isAutoPlayEnabled.value &&
            player._playerUiState.value == PlayerUiState.Visible

    // While input is locked, media keys are consumed
    if (player.isLoadingNow() &&
        intArrayOf(
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MEDIA_REWIND,
        ).contains(inputEvent.keyCode)
    ) {
        // Both the down and up events are consumed, but only the release restarts auto-play, so
        // one press triggers it once.
        if (inputEvent.action == KeyEvent.ACTION_UP) {
            player.startAutoPlay()
        }
        return true
    }

    // Runs ahead of the bufferEnabled gate, so back released while paused hides the controller
    // whatever the UI state.
    if (inputEvent.action == KeyEvent.ACTION_UP && inputEvent.keyCode == KeyEvent.KEYCODE_BACK && player.isPaused.value) {
        player.getPlayerController().setVisible(false)
        return true
    }

    // Key-up handling applies only when controls are enabled and the player UI is Visible. Other
    // states fall through and return false.
    if (inputEvent.action == KeyEvent.ACTION_UP && bufferEnabled) {
        val controlsVisible = player.areControlsVisible
        if (inputEvent.keyCode != KeyEvent.KEYCODE_BACK) {
            // Every non-back key release restarts auto-play before the visibility check. With
            // controls hidden, keys such as STOP or INFO are consumed here and never reach the
            // when below.
            player.startAutoPlay()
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
            // The first matching case wins. Paused hides the controller; visible controls during
            // playback are hidden; an active seek is ended and playback resumed; otherwise the
            // engine is stopped and the player force-closed.
            KeyEvent.KEYCODE_BACK -> {
                if (player.isPaused.value) {
                    player.getPlayerController().setVisible(false)
                    return true
                }
                if (controlsVisible.value && player.currentState() == PlaybackState.PLAYING) {
                    player.setControlsVisible(false)
                    return true
                }
                if (player.isSeeking) {
                    player.setSeeking(false)
                    player.onPlayerAction(CloseMode.PLAY)
                    return true
                }
                player.engine.stop()
                player.onPlayerAction(CloseMode.FORCECLOSE)
                return true
            }

            // Runs the INFO action but returns false, so the event still propagates after acting.
            KeyEvent.KEYCODE_INFO -> {
                player.onPlayerAction(CloseMode.INFO)
                return false
            }

            // An active seek takes precedence. Otherwise the state read at the start picks PAUSE
            // when it was PLAYING and PLAY for any other state.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (player.isSeeking) {
                    player.pauseIfSeeking()
                } else if (isActive) {
                    player.onPlayerAction(CloseMode.PAUSE)
                } else {
                    player.onPlayerAction(CloseMode.PLAY)
                }
                return false
            }

            // Force-closes through onPlayerAction only, without the engine.stop() call the back
            // branch makes, and reports the key as not consumed.
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                player.onPlayerAction(CloseMode.FORCECLOSE)
                return false
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (player.isSeeking) {
                    player.pauseIfSeeking()
                } else {
                    player.onPlayerAction(CloseMode.PLAY)
                }
                return false
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (player.isSeeking) {
                    player.pauseIfSeeking()
                } else {
                    player.onPlayerAction(CloseMode.PAUSE)
                }
                return false
            }
        }
    } else if (inputEvent.action == KeyEvent.ACTION_DOWN && bufferEnabled) {
        // Back is consumed on press so that only its release acts. Rewind and fast-forward act on
        // the press, so a held key, which Android repeats as further down events, keeps changing
        // the volume.
        when (inputEvent.keyCode) {
            KeyEvent.KEYCODE_BACK -> return true

            // Rewind lowers and fast-forward raises the volume, each restarting auto-play first.
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                player.startAutoPlay()
                player.decreaseVolume()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                player.startAutoPlay()
                player.increaseVolume()
                return true
            }
        }
    }
    // Keys not matched above, and any action other than up or down, are left unconsumed.
    return false
}
