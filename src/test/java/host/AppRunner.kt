package host

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.provider.AppInitializer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.noTouchScreen
import testing.pressKey
import testing.windows
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.ui.ExperimentalComposeUiApi
import org.robolectric.annotation.GraphicsMode

/**
 * The host that start.sh runs the app in (not a test: surefire's default includes leave it out).
 * It starts the app as Android would: the Application (Robolectric creates the manifest's one),
 * the manifest's content providers (InitializationProvider runs the initializers), then the
 * launcher activity that the PackageManager resolves, with the deep link when one is given. It
 * then sends the remote-control keys one by one to the window that has the focus, as a TV
 * (no touch screen) does, prints the text on the screen after each step (the focused item
 * marked), and saves a PNG of the screen at the end.
 *
 * System properties: app.deeplink (optional URI), app.keys (comma-separated: DPAD_UP, DPAD_DOWN,
 * DPAD_LEFT, DPAD_RIGHT, DPAD_CENTER, BACK, ENTER, SPACE, DEL or one letter/digit), app.png (the
 * PNG path, default target/app-screen.png), app.settleMs (time given to the app after each step,
 * default 3000); ethanol.backend.url, ethanol.collector.url and ethanol.licensing.url point
 * the app at the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppRunner {
    private val settleMs = System.getProperty("app.settleMs", "3000").toLong()
    private var current: Activity? = null

    @Test
    fun run() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("[host] application ${application.javaClass.name}")
        val packageManager = application.packageManager
        val packageName = application.packageName

        // Content providers, as Android creates them when the process starts.
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<ContentProvider>
            Robolectric.setupContentProvider(type, info.authority)
            println("[host] provider ${info.name} created")
        }
        settle()
        // The initializers run off the main thread; MainActivity.onCreate reads the config they load.
        runBlocking { AppInitializer.instance?.awaitPending() }

        // The launcher activity, found as the launcher finds it.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        val resolved = packageManager.resolveActivity(launch, 0)
            ?: return fail("[host] the manifest declares no launcher activity")
        val activityName = resolved.activityInfo.name
        val activityClass = try {
            Class.forName(activityName)
        } catch (e: ClassNotFoundException) {
            return fail("[host] the launcher activity $activityName is not in the build yet")
        }
        val deeplink = System.getProperty("app.deeplink")?.takeIf { it.isNotBlank() }
        val intent = if (deeplink != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        } else {
            Intent(launch)
        }.setClassName(packageName, activityName)
        println("[host] starting $activityName" + (deeplink?.let { " with $it" } ?: ""))
        // A TV has no touch screen (testing.noTouchScreen).
        noTouchScreen()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup()
        val activity = controller.get()
        current = activity
        settle()
        printScreen("start", activity)

        val keys = System.getProperty("app.keys", "").split(',', ' ').map { it.trim() }.filter { it.isNotEmpty() }
        for (key in keys) {
            if (activity.isFinishing) break
            // The top window gets the key through its input stages, as a TV hands it on.
            pressKey(activity, keyCode(key))
            settle()
            printScreen(key, activity)
        }
        if (activity.isFinishing) println("[host] the app has ended (its activity is finishing)")

        val png = File(System.getProperty("app.png", "target/app-screen.png"))
        savePng(activity.window.decorView.rootView, png)
        println("[host] screen saved to ${png.absolutePath}")
    }

    /**
     * Lets the main looper and the app's background work run for settleMs. Robolectric draws no
     * frames, and Compose lays out (and so composes lazily built content such as a scaffold's body)
     * when it draws, so each step lays the windows out as a frame would.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + settleMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            current?.let { activity -> windows(activity).forEach { layOut(it) } }
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    private fun keyCode(key: String): Int {
        val upper = key.uppercase()
        if (upper.length == 1) {
            val c = upper[0]
            if (c in 'A'..'Z') return KeyEvent.KEYCODE_A + (c - 'A')
            if (c in '0'..'9') return KeyEvent.KEYCODE_0 + (c - '0')
        }
        val code = KeyEvent.keyCodeFromString("KEYCODE_$upper")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $key" }
        return code
    }

    private fun printScreen(step: String, activity: Activity) {
        val lines = ArrayList<String>()
        val windows = windows(activity)
        windows.forEach { collectText(it, lines, it === windows.last()) }
        println("[screen after $step]")
        lines.forEach { println("  $it") }
        if (lines.isEmpty()) println("  (no text)")
    }

    /** The texts of a window; the focus is marked in the top window only, which the keys go to. */
    private fun collectText(view: View, out: MutableList<String>, topWindow: Boolean) {
        if (view.visibility != View.VISIBLE) return
        if (view is RootForTest) {
            collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out, topWindow)
        }
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectText(view.getChildAt(i), out, topWindow)
        }
    }

    /** The texts on the screen; those of the focused node and its children are marked [focused]. */
    private fun collectSemantics(node: SemanticsNode, out: MutableList<String>, topWindow: Boolean, inFocused: Boolean = false) {
        val config = node.config
        val focusedHere = topWindow && config.getOrNull(SemanticsProperties.Focused) == true
        val marked = inFocused || focusedHere
        val start = out.size
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val edit = config.getOrNull(SemanticsProperties.EditableText)?.text
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        val focused = if (marked) "[focused] " else ""
        listOfNotNull(text, edit?.let { "[field] $it" }, description?.let { "[image] $it" })
            .filter { it.isNotBlank() }
            .forEach { out += focused + it }
        node.children.forEach { collectSemantics(it, out, topWindow, marked) }
        if (focusedHere && out.size == start) {
            val b = node.boundsInWindow
            out += "[focused] (no text: ${b.left.toInt()},${b.top.toInt()} to ${b.right.toInt()},${b.bottom.toInt()})"
        }
    }

    private fun savePng(view: View, file: File) {
        val width = view.width.coerceAtLeast(1)
        val height = view.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
