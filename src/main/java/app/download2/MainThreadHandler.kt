/*
 * Holds a Handler, which defaults to one on the main looper, and turns a download record's request
 * into a list of track descriptors chosen by its MIME type.
 */
package app.download2

import android.os.Handler
import android.os.Looper
import app.ui.search.FileUtils
import download.DownloadRecord
import items.ProgressiveVideoItem
import items.WebVttItem
import offline.TypedStreamKey
import streams.StreamItem

class MainThreadHandler(@JvmField val handler: Handler) {

    constructor() : this(FileUtils.newHandler(Looper.getMainLooper()))

    companion object {
        @JvmStatic
        fun getTrackFormats(c_: DownloadRecord): List<*> {
            val c = c_.request.mimeType
            val a1 = c_.request
            if (c == "application/dash+xml") {
                val d = a1.streamKeys
                // Falls back to a capacity of 10 when streamKeys is not a Collection; this only
                // sizes the list.
                val i = if (d is Collection<*>) d.size else 10
                val list = ArrayList<StreamItem>(i)
                for (o_ in d) {
                    val h_ = o_ as? TypedStreamKey
                    // Keys that are not TypedStreamKey get track type -1.
                    val i1 = h_?.trackType ?: -1
                    val b1 = o_.groupIndex
                    val c3 = o_.streamIndex
                    val a2 = o_.periodIndex
                    // Only DASH items keep the period index; the HLS and Smooth branches omit it
                    // and pass 0 and 2 respectively instead.
                    list.add(StreamItem(a2, b1, c3, i1))
                }
                return list
            } else if (c == "application/x-mpegURL") {
                val d = a1.streamKeys
                val i = if (d is Collection<*>) d.size else 10
                val list = ArrayList<StreamItem>(i)
                for (o_ in d) {
                    val h_ = o_ as? TypedStreamKey
                    val i1 = h_?.trackType ?: -1
                    val b1 = o_.groupIndex
                    val c3 = o_.streamIndex
                    list.add(StreamItem(b1, c3, i1, 0, 0.toByte()))
                }
                return list
            } else if (c == "application/vnd.ms-sstr+xml") {
                val d = a1.streamKeys
                val i = if (d is Collection<*>) d.size else 10
                val list = ArrayList<StreamItem>(i)
                for (o_ in d) {
                    val h_ = o_ as? TypedStreamKey
                    val i1 = h_?.trackType ?: -1
                    val b1 = o_.groupIndex
                    val c3 = o_.streamIndex
                    list.add(StreamItem(b1, c3, i1, 2, 0.toByte()))
                }
                return list
            } else if (c == "video/mp4") {
                return listOf(ProgressiveVideoItem())
            } else if (c == "text/vtt") {
                return listOf(WebVttItem())
            } else {
                return emptyList<Any>()
            }
        }
    }
}
