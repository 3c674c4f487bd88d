/*
 * Pairs a content Uri with a flag for descendants; equality needs the same class and both values
 * equal, and hashCode adds the flag's hash to 31 times the uri hash.
 */
package app.work2

import android.net.Uri

class ContentUriTrigger(val triggerForDescendants: Boolean, val uri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ContentUriTrigger

        if (uri != other.uri) return false
        if (triggerForDescendants != other.triggerForDescendants) return false

        return true
    }

    override fun hashCode(): Int = 31 * uri.hashCode() + triggerForDescendants.hashCode()
}
