package testing

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInputEvent
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * What a started activity shows, for the tests that drive the app's own screens: its window and
 * the dialogs above it, their Compose semantics, and a settle step that lets the app run.
 */

/**
 * Lets the main looper and the app's background work run for [ms]. Robolectric draws no frames,
 * and Compose lays out (and so composes the scaffold's body) when it draws, so each step lays
 * the windows out as a frame would.
 */
fun settle(activity: Activity, ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) settleStep(activity)
}

/** Settles [activity] until [condition] holds (60 s at most). */
fun settleUntil(activity: Activity, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition() && System.currentTimeMillis() < end) settleStep(activity)
}

@OptIn(ExperimentalComposeUiApi::class)
private fun settleStep(activity: Activity) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    windows(activity).flatMap { composeViews(it) }.forEach { root -> root.measureAndLayoutForTest() }
    Thread.sleep(50)
}

fun screenText(activity: Activity): List<String> =
    nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/**
 * A TV has no touch screen: its windows are never in touch mode, so each window's first focusable
 * view takes the focus when the window is laid out, and the app's clickable items can take the
 * focus. Called before the activity starts.
 */
fun noTouchScreen() = InstrumentationRegistry.getInstrumentation().setInTouchMode(false)

/**
 * Sends the remote's key ([keyCode]) as a TV hands it on: the window manager gives the window
 * focus to the top window (a dialog shown above the activity, else the activity's; Robolectric
 * gives none), and the key goes through that window's input stages (the view tree, then the focus
 * navigation of a key that nothing took), from the remote (a D-pad and keyboard device).
 */
fun pressKey(activity: Activity, keyCode: Int) {
    val windows = windows(activity)
    windows.filter { it.hasWindowFocus() && it !== windows.last() }
        .forEach { Shadow.extract<ShadowViewRootImpl>(it.viewRootImpl).callWindowFocusChanged(false) }
    val top = windows.last()
    if (!top.hasWindowFocus()) Shadow.extract<ShadowViewRootImpl>(top.viewRootImpl).callWindowFocusChanged(true)
    val now = SystemClock.uptimeMillis()
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
        val event = KeyEvent(now, now, action, keyCode, 0, 0, remote.id, 0, 0, remote.sources)
        // Robolectric's KeyEvent.getDevice() is the device set on its shadow.
        Shadow.extract<ShadowInputEvent>(event).setDevice(remote)
        top.viewRootImpl.dispatchInputEvent(event)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * The remote: an input device of its own with a D-pad and keys, not the virtual keyboard (Compose
 * text fields move the focus on D-pad keys only from such a device).
 */
private val remote: InputDevice by lazy {
    InputDevice.Builder().setId(1).setName("remote").setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD).build()
}

/** Sends the remote's keys one by one, settling [settleMs] after each. */
fun pressKeys(activity: Activity, settleMs: Long, vararg keyCodes: Int) {
    for (keyCode in keyCodes) {
        pressKey(activity, keyCode)
        settle(activity, settleMs)
    }
}

/** Sends the remote's keys one by one, the compose [rule] idle after each. */
fun pressKeys(activity: Activity, rule: ComposeTestRule, vararg keyCodes: Int) = keyCodes.forEach {
    pressKey(activity, it)
    rule.waitForIdle()
}

/** The remote's keys that type [text] (lower-case letters, '@', '.' and '-'). */
fun keysOf(text: String) = text.map {
    when (it) {
        '@' -> KeyEvent.KEYCODE_AT
        '.' -> KeyEvent.KEYCODE_PERIOD
        '-' -> KeyEvent.KEYCODE_MINUS
        else -> KeyEvent.KEYCODE_A + (it - 'a')
    }
}.toIntArray()

/**
 * Gives the window's content the first focus, as a TV's first layout of the window does; for a
 * test whose content is set after that layout.
 */
fun giveContentFirstFocus(activity: Activity) = activity.runOnUiThread { activity.window.decorView.restoreDefaultFocus() }

/** The texts of the focused node and its children in the top window. */
fun focusedTexts(activity: Activity): List<String> {
    val top = composeViews(windows(activity).last()).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap { all(it) }
    val focused = top.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: return emptyList()
    return all(focused).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
}

/**
 * Moves the focus from the home page's hero banner to the side menu's marked entry with LEFT: the
 * banner lets the focus leave from its first page only, so a page that its auto-scroll has turned
 * to is turned back first.
 */
fun leaveHeroForMenu(activity: Activity) {
    repeat(6) { if (focusedTexts(activity).none { it.startsWith("> ") }) pressKeys(activity, 300, KeyEvent.KEYCODE_DPAD_LEFT) }
}

/** The activity's window and the dialogs shown above it (the top one last). */
fun windows(activity: Activity): List<View> =
    listOf(activity.window.decorView.rootView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

fun nodes(activity: Activity): List<SemanticsNode> =
    windows(activity).flatMap { composeViews(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap { all(it) }

private fun composeViews(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
    else -> emptyList()
}

private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
