/*
 * Extends the download manager with pause and resume requests that are persisted across restarts.
 * pause and resume record a pending DownloadControlState and call setActive; the matching
 * callback, onPaused or onDownloadChanged, then clears the pending state, saves the new
 * DownloadState in memory and in the state file, and tells pendingListeners. All control state
 * changes happen under stateLock. Download changes whose state equals 3 also advance a persisted
 * identifier counter, and createDownloader shares one RequirementsWatcher across instances through
 * DownloadManagers.
 */
package offline.download

import android.content.Context
import android.util.Log
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import androidx.media3.exoplayer.offline.Download
import app.download.DownloadManager
import app.download.DownloadManagerListener
import app.download.RequirementsCallback as DownloadSource
import androidx.media3.exoplayer.scheduler.Requirements
import com.bitmovin.player.offline.service.BitmovinDownloadService
import registry.DownloadManagers
import statefile.DownloadState
import storage.DownloadStateStorage
import offline.TypedStreamKey as TrackData
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import java.io.File
import java.io.IOException

class OfflineDownloadManager(
	context: Context,
	requirements: WritableDownloadIndex,
	scheduler: DownloaderFactory,
	folder: File,
	stateFile: File?,
	indexFile: File
) : DownloadManager(context, requirements, scheduler), DownloadManagerListener {
	/**
	 * None means no request is pending; Paused and Resumed mark a request waiting for its
	 * callback.
	 */
	private var state: DownloadControlState = DownloadControlState.None
	private val stateLock = Any()

	private val pendingListeners = HashSet<DownloadManagerWrapper>()
	private val persistence = DownloadStateStorage(folder, stateFile, indexFile)

	init {
		// Reapplies the persisted choice at construction: Suspended pauses, any other state
		// resumes; state is still None here, so each call takes its None branch.
		when (persistence.state) {
			DownloadState.Suspended -> pause()
			else -> resume()
		}

		// Adds this instance to the listeners it inherits, so its own callback methods can receive
		// events.
		listeners.add(this)
	}

	override fun onPaused(downloadManager: OfflineDownloadManager) {
		synchronized(stateLock) {
			// Only a pending pause is completed here; in other states the callback changes
			// nothing.
			when (state) {
				DownloadControlState.Paused -> {
					state = DownloadControlState.None
					persistence.state = DownloadState.Suspended
					// A write failure is only logged; the in-memory state keeps the new value.
					try {
						persistence.stateFile.writeState(DownloadState.Suspended)
					} catch (e: IOException) {
						Log.d("Bitmovin", "Could not store download manager state")
						e.printStackTrace()
					}

					for (listener in pendingListeners) {
						listener.onPaused(downloadManager)
					}
				}
				else -> {}
			}
		}
	}

	override fun onDownloadChanged(
		downloadManager: OfflineDownloadManager,
		downloadHolder: Download
	) {
		synchronized(stateLock) {
			// Only a pending resume is completed here, mirroring onPaused.
			when (state) {
				DownloadControlState.Resumed -> {
					state = DownloadControlState.None
					persistence.state = DownloadState.Resumable
					try {
						persistence.stateFile.writeState(DownloadState.Resumable)
					} catch (e: IOException) {
						Log.d("Bitmovin", "Could not store download manager state")
						e.printStackTrace()
					}

					for (listener in pendingListeners) {
						listener.onResumed(downloadManager)
					}
				}
				else -> {}
			}
		}

		// For a download whose state equals 3, the counter is incremented and written under
		// identifierLock, then its current value is also written to the media id file under
		// mediaIdLock.
		if (downloadHolder.state == 3) {
			synchronized(persistence.identifierLock) {
				val identifier = ++persistence.lastIdentifier
				try {
					persistence.identifierFile.writeInt(identifier)
				} catch (e: IOException) {
					e.printStackTrace()
				}
			}

			val source = downloadHolder.request
			val format = source.mimeType
			val mediaType = when (format) {
				"text/vtt" -> null
				else -> (source.streamKeys.firstOrNull() as? TrackData)?.let {
					when (it.trackType) {
						1 -> 4
						2 -> 10
						3 -> 1
						else -> null
					}
				}
			}
			synchronized(persistence.mediaIdLock) {
				try {
					persistence.mediaIdFile.writeInt(persistence.lastIdentifier)
				} catch (e: IOException) {
					e.printStackTrace()
				}
			}
		}
	}

	/**
	 * Calls restore on all three files before any read, then reloads the state and identifier
	 * counter into memory.
	 */
	internal fun restoreState() {
		persistence.stateFile.file.restore()
		persistence.identifierFile.file.restore()
		persistence.mediaIdFile.file.restore()

		persistence.state = persistence.stateFile.readState()
		persistence.lastIdentifier = persistence.identifierFile.readInt()
		persistence.mediaIdFile.readInt()
	}

	override fun createDownloader(
		context: Context,
		downloadSource: DownloadSource,
		requirements: Requirements
	): RequirementsWatcher {
		// Fails when the provider has not been set up yet
		bitmovinRequirementsProvider

		DownloadManagers.downloads.add(downloadSource)

		// The shared watcher is created at most once; the check and assignment run under the
		// registry lock so concurrent calls here reuse one instance.
		val lock = DownloadManagers.lock
		lock.lock()
		val downloader: RequirementsWatcher
		try {
			var current = DownloadManagers.downloader
			if (current == null) {
				val applicationContext = context.applicationContext
				val config = DownloadManagers.config
				val downloaderRequirements =
					DownloadManagers.downloader?.requirements ?: BitmovinDownloadService.defaultRequirements
				current = RequirementsWatcher(applicationContext, config, downloaderRequirements)
				DownloadManagers.downloader = current
			}
			downloader = current
		} finally {
			lock.unlock()
		}
		return downloader
	}

	/**
	 * Pause transitions: None becomes Paused unless the manager is running, Paused toggles back to
	 * None, and a pending resume blocks the pause; setActive(true) runs only when the state
	 * changed.
	 */
	internal fun pause() {
		synchronized(stateLock) {
			state = when (state) {
				DownloadControlState.None ->
					if (running) {
						return
					} else {
						DownloadControlState.Paused
					}
				DownloadControlState.Paused -> DownloadControlState.None
				DownloadControlState.Resumed -> return
			}

			setActive(true)
		}
	}

	/**
	 * Mirror of pause: None becomes Resumed only while running, Resumed toggles back to None, and
	 * a pending pause blocks the resume; setActive(false) runs only on a change.
	 */
	internal fun resume() {
		synchronized(stateLock) {
			state = when (state) {
				DownloadControlState.None ->
					if (running) {
						DownloadControlState.Resumed
					} else {
						return
					}
				DownloadControlState.Paused -> return
				DownloadControlState.Resumed -> DownloadControlState.None
			}

			setActive(false)
		}
	}

	companion object {
		/**
		 * Both are lateinit, so reading either before it is assigned throws
		 * UninitializedPropertyAccessException.
		 */
		lateinit var downloadRegistry: DownloadManagers

		lateinit var bitmovinRequirementsProvider: DownloadManagers
	}
}
