package app.model2

import android.net.Uri

/**
 * Side-menu entry from the structure config, with its click analytics.
 */
data class ItemWithMap(
    val title: String,
    val icon: String,
    val activeIcon: String,
    val pageName: String,
    val endpoint: Uri,
    val active: Boolean,
    val authent: Boolean,
    val analytics: Map<String, String>
)
