@file:JvmName("ComposeHelpersAutofill")

package app.util5

import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType

// Moved out of ComposeHelpersKt: AndroidContentType comes with androidx.compose.ui 1.8, the build
// serves 1.7.6.

fun contentTypeOf(contentHint: String): AndroidContentType = AndroidContentType(setOf(contentHint))

fun contentHints(contentType: ContentType): Array<String> =
    (contentType as AndroidContentType).androidAutofillHints.toTypedArray()
