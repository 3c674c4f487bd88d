/*
 * Builds Coil cache keys for URIs, adding the night-mode bits of the current configuration to
 * android.resource URIs so day and night variants get separate keys.
 */
package app.image2

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class ResourceUriKeyer : Keyer<Uri> {
  override fun key(data: Uri, options: Options): String =
      if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
        "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
      } else {
        data.toString()
      }
}
