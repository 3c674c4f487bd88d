/*
 * Holds image-loading helpers: bitmap config choice, quiet closing, MIME lookup from a URL, asset
 * URI detection and size resolution.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import coil.size.Dimension
import coil.size.Scale
import okhttp3.Headers
import java.io.Closeable
import java.util.ArrayList

    object ImageUtils {

        /**
         * Hardware bitmaps exist only from API 26, so older devices fall back to ARGB_8888.
         */
        val acceptableConfig: Bitmap.Config = when {
            Build.VERSION.SDK_INT >= 26 -> Bitmap.Config.HARDWARE
            else -> Bitmap.Config.ARGB_8888
        }

        /**
         * RuntimeExceptions are rethrown; checked exceptions from close are swallowed.
         */
        fun closeQuietly(closeable: Closeable) {
            try {
                closeable.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }

        /**
         * Strips the fragment, then the query, keeps the last path segment and takes the text
         * after its last dot. For "a/b.png?x=1#top" this looks up "png". A name with no dot looks
         * up "".
         */
        fun getMimeType(mimeTypeMap: MimeTypeMap, url: String?): String? {
            return when {
                url.isNullOrBlank() -> null
                else -> mimeTypeMap.getMimeTypeFromExtension(url.substringBefore('#').substringBefore('?')
                    .substringAfterLast('/').substringAfterLast('.', ""))
            }
        }

        fun isAssetUri(uri: Uri): Boolean {
            return uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
        }

        fun resolveSize(sizeResolver: Dimension, dimension: Scale): Int {
            return when (sizeResolver) {
                is Dimension.Pixels -> sizeResolver.px
                else -> when (dimension.ordinal) {
                    // A dimension other than Dimension.Pixels maps ordinal 0 to Int.MIN_VALUE and ordinal 1 to
                    // Int.MAX_VALUE. Any other ordinal throws.
                    0 -> Int.MIN_VALUE
                    1 -> Int.MAX_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        /**
         * An empty Headers instance.
         */
        val allowedFileExtensions = Headers.Builder().build()
    }
