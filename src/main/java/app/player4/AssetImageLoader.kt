/*
 * Decodes an asset image on the IO dispatcher, then, unless the coroutine was cancelled meanwhile,
 * sets it on the ImageView and chooses the view's visibility.
 */
package app.player4

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import app.view.ViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import media.config.Player

internal suspend fun CoroutineScope.loadAssetImage(source: ImageView, image: String, holder: ViewHolder) {
    val assets = source.resources.assets
    val bitmap = withContext(Dispatchers.IO) {
        assets.open(image).use { BitmapFactory.decodeStream(it) }
    }

    if (!isActive) return
    source.setImageBitmap(bitmap)

    // A null player counts as not stalled, so any decoded bitmap is shown unless a non-null player
    // is stalled and keepVisible is false; a null bitmap always hides the view.
    source.visibility = if (bitmap != null && (
            (holder.player as Player?)?.isStalled() != true ||
                holder.keepVisible
            )
    ) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }
}
