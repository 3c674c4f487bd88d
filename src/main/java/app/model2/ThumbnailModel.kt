/*
 * Wraps an optional Uri and a second nullable integer field; data class equality compares both.
 */
package app.model2

import android.net.Uri

data class ThumbnailModel(val uri: Uri?, val x: Int?)
