package ads.player

import android.view.ViewGroup
import app.vr.PropertyDelegate
import kotlin.reflect.KProperty

/**
 * Holds the view group that ads are shown in (set through the player's ad API) and the listener
 * that hears of each change, with the old and the new group (PropertyDelegate kind 5).
 */
class AdListenerHolder {
    @JvmField
    val adViewGroup = PropertyDelegate(5, null, this)

    var containerListener: ((ViewGroup?, ViewGroup?) -> Unit)? = null

    var viewGroup: ViewGroup?
        get() = adViewGroup.getValue(this, delegatedProperties[0]) as ViewGroup?
        set(value) {
            adViewGroup.setValue(this, delegatedProperties[0], value)
        }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AdListenerHolder::viewGroup)
    }
}
