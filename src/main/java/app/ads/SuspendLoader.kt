/*
 * A suspending source that hands out playlist items one call at a time.
 */
package app.ads

import ads.model2.PlaylistItem

interface SuspendLoader {
    /**
     * ProviderAdBuffet returns null here once its queue is empty.
     */
    suspend fun load(): PlaylistItem?
}
