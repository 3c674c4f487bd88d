/*
 * Links setup and teardown of several view resources to a view's attach and detach events,
 * choosing what to do by kind and casting owner to the type that kind expects. On attach, kind 2
 * registers component callbacks on the application context and kind 3 records the enabled
 * accessibility services and adds two listeners; all other kinds do nothing. On detach, each kind
 * releases what it holds: a touch exploration listener, component callbacks, accessibility
 * listeners, a composition, a cancel handle or a global layout listener. Kinds 5 and above also
 * remove this listener from the view, so they act on the first detach only.
 */
package app.views

import android.accessibilityservice.AccessibilityServiceInfo
import android.view.View
import androidx.compose.ui.graphics.d_2
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.D_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.velnemex.ethanol.tv.R
import jobs.CancelHandle
import layout.ViewObserverState
import layout.ViewState
import util.ViewTreeUtils
import viewtree.ParentSequence

// ═══════════════════════════════════════════════════════════════════════════════
// ATTACH STATE LISTENER
// ═══════════════════════════════════════════════════════════════════════════════

class AttachStateListener(
    private val kind: Int,
    private val owner: Any?
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {}
            1 -> {}
            // The flag d on the holder is tested and set, so the same callbacks are not registered
            // twice across repeated attaches; detach clears it again.
            2 -> { // Register component callbacks once
                val cx = view.getContext()
                val holder = owner as d_2
                if (!holder.d) {
                    val appCx = cx.applicationContext
                    appCx.registerComponentCallbacks(holder.e)
                    holder.d = true
                }
            }
            3 -> { // Accessibility listeners
                val obj = owner as D_2
                val mgr = obj.j_2
                // Keeps a snapshot of enabled services of every feedback type, taken at attach
                // time.
                obj.n = mgr.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                mgr.addAccessibilityStateChangeListener(obj.l)
                mgr.addTouchExplorationStateChangeListener(obj.m)
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> { // Remove the touch exploration listener
                val obj = owner as HideBottomViewOnScrollBehavior
                // The listener is removed only when both it and the manager are set; clearing the
                // field afterwards makes a second detach do nothing.
                obj.h?.let { listener ->
                    obj.g?.let { mgr ->
                        mgr.removeTouchExplorationStateChangeListener(listener)
                        obj.h = null
                    }
                }
            }
            1 -> { // Remove the touch exploration listener
                val obj = owner as HideViewOnScrollBehavior
                // The same rule as kind 0: remove only when both fields are set, then clear the
                // listener so it is not removed again.
                obj.c?.let { listener ->
                    obj.b?.let { mgr ->
                        mgr.removeTouchExplorationStateChangeListener(listener)
                        obj.c = null
                    }
                }
            }
            2 -> { // Unregister component callbacks
                val cx = view.getContext()
                val holder = owner as d_2
                if (holder.d) {
                    val appCx = cx.applicationContext
                    appCx.unregisterComponentCallbacks(holder.e)
                    holder.d = false
                }
            }
            3 -> { // Remove accessibility listeners
                val obj = owner as D_2
                // Drops any pending post of Q from o before the listeners go, so none of it runs
                // after detach.
                obj.o.removeCallbacks(obj.Q)
                val mgr = obj.j_2
                mgr.removeAccessibilityStateChangeListener(obj.l)
                mgr.removeTouchExplorationStateChangeListener(obj.m)
            }
            4 -> { // Dispose the composition unless an ancestor is tagged to keep it
                val obj = owner as AbstractComposeView
                val parent = obj.getParent()
                var skipDispose = false
                // Check ancestors for skip-dispose tag
                val ancestors = ViewTreeUtils.generate(ParentSequence, parent)
                // Walks from the parent upward; a missing or non-Boolean tag counts as false, and
                // the first true tag stops the walk and keeps the composition.
                for (item in ancestors) {
                    if (item is View) {
                        val tag = item.getTag(R.id.md__compose_view_disposable_tag)
                        val isSkip = (tag as? Boolean) ?: false
                        if (isSkip) { skipDispose = true; break }
                    }
                }
                if (!skipDispose) obj.disposeComposition()
            }
            5 -> { // Cancel on detach
                // Unregistering first means this detach handler runs at most once, even if the
                // view is attached again.
                view.removeOnAttachStateChangeListener(this)
                (owner as CancelHandle).cancel(null)
            }
            6 -> { // Remove the global layout listener
                val obj = owner as ViewObserverState
                obj.treeObserver?.let { observer ->
                    if (!observer.isAlive) {
                        obj.treeObserver = view.getViewTreeObserver()
                    }
                    obj.treeObserver.removeGlobalOnLayoutListener(obj.layoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
            else -> { // Remove the global layout listener
                // The same steps as kind 6, but on a ViewState owner.
                val obj = owner as ViewState
                obj.treeObserver?.let { observer ->
                    if (!observer.isAlive) {
                        obj.treeObserver = view.getViewTreeObserver()
                    }
                    obj.treeObserver.removeGlobalOnLayoutListener(obj.layoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
        }
    }
}
