/*
 * Turns player callbacks into session events. Each callback first reads the current item from
 * sessionProvider, then dispatches a MsgType event for that item through the session holder, but
 * only while the holder's flag is set. The holder's primary map, cast to HashMap<PlaybackItem,
 * Boolean>, records which items have already had start sent. onTimeChanged adds entries to that
 * map, and onError and onEnd remove them. The item is read before the flag check, so
 * sessionProvider is queried even when nothing is dispatched.
 */
package player.events

import app.analytics2.PlayerFieldReference
import app.dispatch2.TypedHolder
import admedia.PlaybackItem
import admedia.TimeOffset
import ads.player.PlaybackListener
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType
import com.google.ads.interactivemedia.v3.impl.data.zzcu

class PlaybackTracker(private val session: TypedHolder, private val sessionProvider: PlayerFieldReference) :
    PlaybackListener {
    override fun onLoaded() {
        val currentItem = currentItem()
        val holder = session
        if (!holder.flag) {
            return
        }
        holder.dispatchEvent<PlaybackItem, Any?>(MsgType.loaded, currentItem, null)
    }

    override fun onPlay(time: Double) {
        val currentItem = currentItem()
        val holder = session
        if (!holder.flag) {
            return
        }
        holder.dispatchEvent<PlaybackItem, Any?>(MsgType.play, currentItem, null)
    }

    override fun onPause(time: Double) {
        val currentItem = currentItem()
        val holder = session
        if (!holder.flag) {
            return
        }
        holder.dispatchEvent<PlaybackItem, Any?>(MsgType.pause, currentItem, null)
    }

    /**
     * Looks up the current item but dispatches nothing and leaves the start map untouched.
     */
    override fun onSeek(time: Double) {
        currentItem()
    }

    override fun onTimeChanged(currentTime: Double, duration: Double) {
        val currentItem = currentItem()
        // Seconds become whole milliseconds by truncation, so 2.5 s and 30.0 s give 2500 and
        // 30000.
        val currentTimeMs = (currentTime * 1000.0).toLong()
        val durationMs = (duration * 1000.0).toLong()
        val timeOffset = TimeOffset(currentTimeMs, durationMs)
        val holder = session
        if (!holder.flag) {
            return
        }
        // Only a duration of at least 1 ms passes this check; 0.0004 s truncates to 0 ms, so
        // neither start nor timeupdate is sent.
        if (durationMs / 1000.0f > 0.0f) {
            val map = holder.primary as HashMap<PlaybackItem, Boolean>
            // The start is reported once per item, as soon as playback has moved past zero.
            if (map.get(currentItem) == null && currentTimeMs / 1000.0f > 0.0f) {
                holder.dispatchEvent<PlaybackItem, Any?>(MsgType.start, currentItem, null)
                map.put(currentItem, true)
            }
            // Runs on every accepted tick, so on the first tick past zero start is dispatched just
            // before this timeupdate.
            holder.dispatchEvent<PlaybackItem, Any?>(MsgType.timeupdate, currentItem, zzcu.a(timeOffset))
        }
    }

    override fun onError() {
        val currentItem = currentItem()
        val holder = session
        if (!holder.flag) {
            return
        }
        // The event goes out before the item's entry is removed, so a later play of the same item
        // sends start again.
        holder.dispatchEvent<PlaybackItem, Any?>(MsgType.error, currentItem, null)
        (holder.primary as HashMap<PlaybackItem, Boolean>).remove(currentItem)
    }

    override fun onEnd() {
        val currentItem = currentItem()
        val holder = session
        if (!holder.flag) {
            return
        }
        // As with errors, the entry is removed only after end is dispatched.
        holder.dispatchEvent<PlaybackItem, Any?>(MsgType.end, currentItem, null)
        (holder.primary as HashMap<PlaybackItem, Boolean>).remove(currentItem)
    }

    // Compares against the wrapped session, so a tracker matches the session it reports to.
    override fun equals(other: Any?): Boolean {
        return this === other || (other is PlaybackTracker && session == other.session) || session == other
    }

    /**
     * The provider's value is cast on every call, so a value that is not a PlaybackItem throws
     * ClassCastException from whichever callback asked.
     */
    fun currentItem(): PlaybackItem {
        return sessionProvider.get() as PlaybackItem
    }

    /**
     * Hashes only the session, consistent with equals comparing sessions.
     */
    override fun hashCode(): Int {
        return session.hashCode()
    }
}
