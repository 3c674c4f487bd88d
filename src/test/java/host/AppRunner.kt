package host

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import org.robolectric.annotation.GraphicsMode

/**
 * The host that start.sh runs the app in (not a test: surefire's default includes leave it out).
 * It starts the app as Android would: the Application (Robolectric creates the manifest's one),
 * the manifest's content providers (InitializationProvider runs the initializers), then the
 * launcher activity that the PackageManager resolves, with the deep link when one is given. It
 * then sends the remote-control keys one by one, prints the text on the screen after each step,
 * and saves a PNG of the screen at the end.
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
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup()
        val activity = controller.get()
        current = activity
        settle()
        // The window's first focusable view (the app's compose view) takes the key focus, as the
        // window of a device without a touch screen gives it; Robolectric gives none.
        activity.window.decorView.requestFocus()
        settle()
        printScreen("start", activity)

        val keys = System.getProperty("app.keys", "").split(',', ' ').map { it.trim() }.filter { it.isNotEmpty() }
        for (key in keys) {
            val code = keyCode(key)
            val now = SystemClock.uptimeMillis()
            // The top window gets the key: a dialog shown above the activity, else the activity.
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            val send: (KeyEvent) -> Boolean = dialog?.let { d -> { e: KeyEvent -> d.dispatchKeyEvent(e) } } ?: activity::dispatchKeyEvent
            send(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
            send(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            settle()
            printScreen(key, activity)
        }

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

    /** The activity's window and the dialogs shown above it. */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView.rootView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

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
        windows(activity).forEach { collectText(it, lines) }
        println("[screen after $step]")
        lines.forEach { println("  $it") }
        if (lines.isEmpty()) println("  (no text)")
    }

    private fun collectText(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is RootForTest) {
            collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectText(view.getChildAt(i), out)
        }
    }

    private fun collectSemantics(node: SemanticsNode, out: MutableList<String>) {
        val config = node.config
        val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val edit = config.getOrNull(SemanticsProperties.EditableText)?.text
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        val focused = if (config.getOrNull(SemanticsProperties.Focused) == true) "[focused] " else ""
        listOfNotNull(text, edit?.let { "[field] $it" }, description?.let { "[image] $it" })
            .filter { it.isNotBlank() }
            .forEach { out += focused + it }
        node.children.forEach { collectSemantics(it, out) }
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
