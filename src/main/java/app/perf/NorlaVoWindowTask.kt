/*
 * Starts or stops draw tracking over one shared context. Action 0 marks it running, wraps the
 * callbacks of the active windows and attaches draw listeners to the global views. Any other
 * action reverses this by removing the listeners, restoring each wrapped window's callback and
 * clearing the wrapped set.
 */
package app.perf

import android.view.Window
import tasks.WindowTaskContext
import windowcallback.NoOpWindowCallback
import windowcallback.WrappedWindowCallback

class NorlaVoWindowTask(val context: WindowTaskContext, val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            0 -> {
                context.isRunning = true
                val windows = context.sessionWindows.currentActiveWindows.keys.toList()
                var globalViews = context.windowInspector.getGlobalViews(context.settings)
                context.windowWrapper.install(context.application, windows)
                context.serviceHolder.attachDrawListeners(globalViews,context.textAndInputPrivacy,context.imagePrivacy)
            }

            else -> {
                context.serviceHolder.removeAllDrawListeners()
                for (entry in context.windowWrapper.wrappedWindows.entries) {
                    val window: Window = entry.key
                    val callback: Window.Callback? = window.getCallback()
                    // A window whose callback is no longer the wrapper is left as it is.
                    if (callback is WrappedWindowCallback) {
                        val originalCallback: Window.Callback = callback.originalCallback
                        // A no-op original is restored as null rather than as the placeholder.
                        if (originalCallback is NoOpWindowCallback) {
                            window.setCallback(null)
                        } else {
                            window.setCallback(originalCallback)
                        }
                    }
                }
                (context.windowWrapper.wrappedWindows).clear()
                context.isRunning = false
            }
        }
    }
}
