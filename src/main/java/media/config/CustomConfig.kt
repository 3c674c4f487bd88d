/*
 * Wraps a predicate callback in a parcelable config whose toString prints "Custom(...)".
 */
package media.config

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomConfig<T>(val callback: ((T) -> Boolean)) : PlayerParcelable {

    override fun toString(): String = "Custom(callback=$callback)"
}
