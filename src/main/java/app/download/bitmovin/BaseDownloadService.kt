/*
 * Runs as an Android download service that turns intent actions into messages for per-content
 * downloaders kept in the shared DownloadManagers registry, and reacts to their listener
 * callbacks. onCreate configures the notification helper, registers the service as a listener of
 * every registered manager, and installs a scheduler and requirements. onDestroy undoes that
 * registration and cancels the coroutine scopes. onStartCommand resolves a downloader from the
 * offline_content extra and posts numbered messages to its internal handler; it may then push
 * managers to the foreground and stop the service when idle. The callbacks refresh the foreground
 * notification, post requirement tasks to the download thread, delete content directories on
 * removal and pass a DownloadEvent to the subclass.
 */
package app.download.bitmovin

import android.app.NotificationManager
import android.app.Service.START_STICKY
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Parcelable
import app.ads.bridge.MultiRoleHolder
import app.compose.lambda.HandlerCacheWrapper
import app.core.DownloadMapper
import app.dispatch.ServiceCallback
import app.download.Download
import app.download.DownloadCache
import app.download.DownloadManager
import app.download.DownloadManagerListener
import app.download.DownloadRequest
import app.download.DownloadServiceBase
import app.download2.DownloadManagerConfig
import app.download2.DownloadRequirementsTask
import app.download2.MainThreadHandler
import app.download2.PlatformDownloadScheduler
import app.drag.DragGestureDetector
import app.draw.NotificationHelper
import app.network.DownloadScheduler
import app.network.Requirements
import androidx.compose.ui.graphics.e_2
import com.velnemex.ethanol.tv.R
import registry.DownloadManagers
import launcher.CoroutineLauncher
import events.CueEventSurrogateCompanion
import com.bitmovin.player.offline.service.BitmovinDownloadService
import compat.IntentCompat
import util.AppUtils
import util.DownloadLog
import content.MetadataEnvelope
import session.SessionHolder
import scope.ServiceScope
import paths.DownloadPaths
import java.io.File
import java.util.Objects

/**
 * Subclasses supply the requirements and receive each mapped DownloadEvent; the lifecycle and
 * listener methods are final.
 */
abstract class BaseDownloadService : DownloadServiceBase, DownloadManagerListener {

    /**
     * Configured in onCreate with the service handler, the user agent as channel id, and a
     * callback; its headless flag decides whether the removal and change callbacks touch
     * notifications.
     */
    val notificationHelper: NotificationHelper
    /**
     * Coroutine scope of the service; onDestroy cancels it as its last step.
     */
    val resourceHolder: ServiceScope
    /**
     * Runs on the looper of the thread passed to the constructor, which is started just before
     * this handler is built.
     */
    val serviceHandler: Handler
    /**
     * Requirement tasks from the listener callbacks are posted to the handler it wraps, so they
     * run on the download thread and not on the caller's thread.
     */
    val taskQueue: MainThreadHandler

    /**
     * Set in onCreate from the app name; every getDownloader call in onStartCommand passes it, and
     * it also becomes the notification helper's channel id.
     */
    lateinit var userAgent: String
    /**
     * Created in onCreate; its isLicensed flag, together with the registry's license check, gates
     * the idle stop; onDestroy stops its license manager and cancels its scope.
     */
    lateinit var licenseHelper: HandlerCacheWrapper
    /**
     * Process-wide instance guarded by SessionHolder.lock; the first onCreate creates it and later
     * ones reuse it.
     */
    lateinit var sessionHolder: SessionHolder

    /**
     * Installed in onCreate and reapplied on RELOAD_CONFIGURATION; SET_REQUIREMENTS can replace
     * the registry's value with one taken from the intent.
     */
    abstract val requirements: Requirements

    /**
     * Called at the end of every download change and removal with the mapped event; the mapper
     * gets true for removals and false for changes.
     */
    abstract fun onDownloadEvent(event: DownloadEvent)

    /**
     * The thread must not have been started elsewhere: start() is called here, and a second start
     * of a Java thread throws IllegalThreadStateException.
     */
    constructor(
        downloadHandler: HandlerThread,
        notificationHelper: NotificationHelper
    ) {
        this.notificationHelper = notificationHelper
        downloadHandler.start()
        val holder = MultiRoleHolder(11)
        this.resourceHolder = ServiceScope("DownloadService", null, holder, holder.value as CueEventSurrogateCompanion)
        this.serviceHandler = Handler(downloadHandler.looper)
        this.taskQueue = MainThreadHandler(this.serviceHandler)
        if (this.foregroundNotificationUpdater != null) {
            this.foregroundNotificationUpdater = DownloadNotificationUpdater(this)
        }
    }

    /**
     * Acts only when license checks are enabled. If no registered manager holds any download,
     * onPaused is called on each manager; if the license helper also reports licensed, the service
     * tries to stop. Example: two managers with zero downloads are both paused, while a single
     * download anywhere skips the pausing but can still reach the idle stop.
     */
    final override fun onPaused(manager: DragGestureDetector) {
        val licenseCheckEnabled = DownloadManagers.isLicenseCheckEnabled()
        val managers = DownloadManagers.managers
        // The scan stops at the first manager whose download list is not empty.
        val hasItems = synchronized(managers) {
            var found = false
            for (downloaderInstance in managers.values) {
                if (!(downloaderInstance as DragGestureDetector).downloads.isEmpty()) {
                    found = true
                    break
                }
            }
            found
        }
        if (!hasItems && licenseCheckEnabled) {
            synchronized(managers) {
                for (downloaderInstance in managers.values) {
                    (downloaderInstance as DragGestureDetector).onPaused()
                }
            }
        }
        if (licenseCheckEnabled && licenseHelper.isLicensed) {
            stopServiceIfIdle()
        }
    }

    /**
     * Refreshes an active notification, then either deletes the content directory or posts a
     * removal requirements task; both paths end by sending a removal event to the subclass.
     */
    final override fun onDownloadRemoved(manager: DragGestureDetector, download: Download) {
        val updater = foregroundNotificationUpdater
        if (updater != null && updater.active) {
            updater.updateNotification()
        }
        val metadataEnvelope = DownloadMapper.toMetadataEnvelope(download)
        val request = download.request
        val mimeType = request.mimeType
        val streams = request.streams
        val isAdaptive = mimeType == "application/dash+xml" ||
                mimeType == "application/x-mpegURL" ||
                mimeType == "application/vnd.ms-sstr+xml"
        // MP4 downloads, and DASH, HLS or Smooth Streaming downloads with no stream selection,
        // delete the content at once; for example, video/mp4 skips the state checks below.
        var deleteContent = (isAdaptive && streams.isEmpty()) || mimeType == "video/mp4"
        if (!deleteContent) {
            var allCompleted = true
            // Every download of this manager must be in state 5; an empty list counts as all in
            // state 5, so the cache query alone decides.
            for (item in manager.downloads) {
                if (item.state != 5) {
                    allCompleted = false
                    break
                }
            }
            if (allCompleted) {
                val cache = manager.cache
                cache.ensureInitialized()
                // Content is deleted only when the cache has no rows in state 3 or 4; the cursor
                // is closed even if reading its count throws.
                val cursor = cache.query(DownloadCache.stateSelection(intArrayOf(3, 4)), null)
                try {
                    deleteContent = cursor.count == 0
                } finally {
                    cursor.close()
                }
            }
        }
        // No other download of this content remains: delete its directory
        if (deleteContent) {
            deleteRecursively(File(DownloadPaths.getContentDirectory(metadataEnvelope)))
            // Pauses the manager and notifies the subclass, returning before any requirements task
            // or notification update is issued.
            manager.onPaused()
            onDownloadEvent(DownloadMapper.toEvent(download, true))
            return
        }
        // Flag 1 marks this task as coming from a removal; onDownloadChanged posts the same task
        // with 0.
        val requirementsTask = DownloadRequirementsTask(metadataEnvelope, taskQueue, download, 1)
        taskQueue.handler.post(requirementsTask)
        val helper = notificationHelper
        // Both branches send the same event; only the non-headless branch refreshes notifications
        // first, using the request's streams.
        if (helper.headless) {
            onDownloadEvent(DownloadMapper.toEvent(download, true))
        } else {
            helper.updateNotifications(metadataEnvelope, streams, this)
            onDownloadEvent(DownloadMapper.toEvent(download, true))
        }
    }

    /**
     * Each change refreshes the foreground notification, may restart the service, posts a
     * requirements task and ends with a non-removal event to the subclass.
     */
    final override fun onDownloadChanged(manager: DragGestureDetector, download: Download) {
        val updater = foregroundNotificationUpdater
        val state = download.state
        if (updater != null) {
            // States 2, 5 and 7 force a pending notification update; other states update only an
            // updater that is already active.
            if (state == 2 || state == 5 || state == 7) {
                updater.notificationPending = true
                updater.updateNotification()
            } else if (updater.active) {
                updater.updateNotification()
            }
        }
        // A pending restart is acted on when a download reaches state 2, 5 or 7.
        if (restartPending && (state == 2 || state == 5 || state == 7)) {
            restartService()
        }
        val metadataEnvelope = DownloadMapper.toMetadataEnvelope(download)
        val requirementsTask = DownloadRequirementsTask(metadataEnvelope, taskQueue, download, 0)
        taskQueue.handler.post(requirementsTask)
        val helper = notificationHelper
        // Notifications are rebuilt only for state 3, and only when not headless.
        if (!helper.headless && state == 3) {
            helper.updateNotifications(metadataEnvelope, download.request.streams, this)
        }
        onDownloadEvent(DownloadMapper.toEvent(download, false))
    }

    /**
     * At the first download in state 2, 5 or 7, marks the notification pending, updates it once
     * and returns; without an updater nothing happens.
     */
    final override fun onDownloadsUpdated(manager: DragGestureDetector) {
        val downloads = manager.downloads
        val updater = foregroundNotificationUpdater
        if (updater != null) {
            for (download in downloads) {
                val state = download.state
                if (state == 2 || state == 5 || state == 7) {
                    updater.notificationPending = true
                    updater.updateNotification()
                    return
                }
            }
        }
    }

    /**
     * Restarts only when all four conditions hold: the manager has stopped waiting, it is not
     * running, a restart is pending, and at least one download is in state 0.
     */
    final override fun onWaitingChanged(manager: DownloadManager, waiting: Boolean) {
        if (!waiting && !manager.isRunning && restartPending && manager.downloads.any {
                it.state == 0
            }) {
            restartService()
        }
    }

    /**
     * With an updater, the service restarts with the RESTART action, which onStartCommand treats
     * as a foreground start, using startForegroundService on API 26 and above. Without an updater
     * it sends INIT through startService. The platform throws IllegalStateException when a service
     * may not be started at that moment; it is caught and the restart is dropped.
     */
    fun restartService() {
        val updater = foregroundNotificationUpdater
        try {
            if (updater != null) {
                val intent = Intent(this, javaClass)
                    .setAction("com.bitmovin.media3.exoplayer.downloadService.action.RESTART")
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            } else {
                startService(
                    Intent(this, javaClass).setAction(
                        "com.bitmovin.media3.exoplayer.downloadService.action.INIT"
                    )
                )
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Cancels all pending notification callbacks first, then stops only when the scheduler's
     * reschedule() returns true; with no scheduler nothing stops.
     */
    fun stopServiceIfIdle() {
        val updater = foregroundNotificationUpdater
        if (updater != null) {
            updater.notificationPending = false
            updater.handler.removeCallbacksAndMessages(null)
        }
        val scheduler = DownloadManagers.scheduler
        if (scheduler != null && scheduler.reschedule()) {
            val sdkLevel = Build.VERSION.SDK_INT
            // Below API 28 with the task removed, the service stops unconditionally and
            // restartPending becomes true. Otherwise stopSelfResult stops only if startId is the
            // latest start, and its result is OR-ed in, so a true restartPending is never cleared
            // here; onStartCommand clears it.
            restartPending = if (sdkLevel < 28 && taskRemoved) {
                stopSelf()
                true
            } else {
                restartPending or stopSelfResult(startId)
            }
        }
    }

    /**
     * Steps run in order: session, license helper, user agent, notification helper, listener
     * registration, channel, scheduler and requirements; the helper's channel id needs userAgent,
     * so userAgent is set before it.
     */
    final override fun onCreate() {
        val context = applicationContext
        // The lock is taken on every call, and the first service to get here creates the holder
        // from the application context.
        val sessionHolder = synchronized(SessionHolder.lock) {
            if (SessionHolder.instance == null) {
                SessionHolder.instance = SessionHolder(context.applicationContext)
            }
            SessionHolder.instance!!
        }
        this.sessionHolder = sessionHolder
        licenseHelper = HandlerCacheWrapper(this, resourceHolder, this, channelId)
        val appContext = applicationContext
        userAgent = AppUtils.getUserAgent(appContext, appContext.getString(R.string.app_name))
        val handler = serviceHandler
        val callback = ServiceCallback(7, this)
        val notificationHelper = this.notificationHelper
        notificationHelper.handler = handler
        notificationHelper.channelId = userAgent
        notificationHelper.callback = callback
        // Headless when the configured controller does not allow the foreground;
        // RELOAD_CONFIGURATION recomputes this flag.
        notificationHelper.headless =
            !DownloadManagerConfig.downloadManager.controller.foregroundAllowed
        val managers = DownloadManagers.managers
        // Under the managers lock, the service joins the registry's service list and becomes a
        // listener of each manager registered at this point.
        synchronized(managers) {
            DownloadManagers.services.add(this)
            for (manager in managers.values) {
                (manager as DragGestureDetector).listeners.add(this)
            }
        }
        val channelId = channelId
        if (channelId != null) {
            val nameRes = channelNameResourceId
            // Notification channels exist only from API 26, so older versions skip creation; a
            // null channelId skips it on every version.
            if (Build.VERSION.SDK_INT >= 26) {
                val nm = getSystemService("notification") as NotificationManager
                e_2.n()
                nm.createNotificationChannel(e_2.c(channelId, getString(nameRes)))
            }
        }
        val hasUpdater = foregroundNotificationUpdater != null
        val sdkLevel = Build.VERSION.SDK_INT
        // A DownloadScheduler is built only with a foreground updater and below API 31; the cast
        // requires the concrete service to be a BitmovinDownloadService and throws otherwise.
        val scheduler = if (hasUpdater && sdkLevel < 31) {
            DownloadScheduler(this as BitmovinDownloadService)
        } else {
            null
        }
        // Replaces any scheduler already in the registry; onDestroy sets it back to null.
        DownloadManagers.scheduler =
            PlatformDownloadScheduler(Objects.requireNonNull(applicationContext), scheduler, requirements)
        DownloadManagers.setRequirements(requirements, this)
    }

    /**
     * Mirrors onCreate: stops license work, leaves the service list and each manager's listeners,
     * clears the shared scheduler and pending notification callbacks, and cancels the service
     * scope last.
     */
    final override fun onDestroy() {
        licenseHelper.licenseManager.stop()
        CoroutineLauncher.cancel(licenseHelper.scope, null)
        val services = DownloadManagers.services
        synchronized(services) {
            services.remove(this)
            for (manager in DownloadManagers.managers.values) {
                (manager as DragGestureDetector).listeners.remove(this)
            }
        }
        DownloadManagers.scheduler = null
        val updater = foregroundNotificationUpdater
        if (updater != null) {
            updater.notificationPending = false
            updater.handler.removeCallbacksAndMessages(null)
        }
        CoroutineLauncher.cancel(resourceHolder, null)
    }

    /**
     * Records startId, dispatches the action, may push managers to the foreground and may stop
     * when idle. It always returns START_STICKY, so the system may restart the service with a null
     * intent, which is handled as INIT.
     */
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.startId = startId
        taskRemoved = false
        val action = intent?.action ?: "com.bitmovin.media3.exoplayer.downloadService.action.INIT"
        if (intent != null) {
            // Once true, startedInForeground stays true for later starts; a foreground extra or a
            // RESTART action sets it.
            startedInForeground = startedInForeground ||
                    intent.getBooleanExtra("foreground", false) ||
                    "com.bitmovin.media3.exoplayer.downloadService.action.RESTART" == action
        }
        // Used by REMOVE_DOWNLOAD and SET_STOP_REASON; it is null when the intent or the extra is
        // missing.
        val contentId = intent?.getStringExtra("content_id")
        val managers = DownloadManagers.managers
        when (action) {
            "com.bitmovin.media3.exoplayer.downloadService.action.ADD_DOWNLOAD" -> {
                // From API 33 the typed IntentCompat getters are used; earlier versions read an
                // untyped Parcelable and cast it, so an extra of another type throws
                // ClassCastException.
                val downloadRequest = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getDownloadRequest(intent)
                    else intent.getParcelableExtra<Parcelable>("download_request")) as DownloadRequest?
                } else null
                val offlineContent = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                    else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                } else null
                if (downloadRequest == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored ADD_DOWNLOAD: Missing download_request extra")
                } else if (offlineContent == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    // pendingMessages is raised before each message is sent, so the downloader's
                    // count covers messages still queued; every send to internalHandler in this
                    // method is paired this way.
                    val manager = DownloadManagers.getDownloader(
                        offlineContent, applicationContext, userAgent
                    )
                    // Message 7 carries the stop reason in arg1 (0 when absent) and the request as
                    // obj; resume() follows so the added download can start.
                    val stopReason = intent!!.getIntExtra("stop_reason", 0)
                    manager.pendingMessages++
                    manager.internalHandler.obtainMessage(7, stopReason, 0, downloadRequest).sendToTarget()
                    manager.resume()
                }
            }
            "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOADS" -> {
                val downloadRequests = if (intent != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        IntentCompat.getDownloadRequests(intent)
                    } else {
                        intent.getParcelableArrayListExtra<Parcelable>("download_requests")
                    }
                } else null
                val offlineContent = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                    else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                } else null
                // An empty list is rejected just like a missing one.
                if (downloadRequests == null || downloadRequests.isEmpty()) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored ADD_DOWNLOADS: Missing download_requests extra")
                } else if (offlineContent == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored ADD_DOWNLOADS: Missing offline_content extra")
                } else {
                    val manager = DownloadManagers.getDownloader(
                        offlineContent, applicationContext, userAgent
                    )
                    // Sends one message 7 per request, all with the same stop reason, followed by
                    // a single resume.
                    for (download in downloadRequests) {
                        val stopReason = intent!!.getIntExtra("stop_reason", 0)
                        manager.pendingMessages++
                        manager.internalHandler.obtainMessage(7, stopReason, 0, download as DownloadRequest)
                            .sendToTarget()
                    }
                    manager.resume()
                }
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD" -> {
                if (contentId == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
                } else {
                    val offlineContent = if (intent != null) {
                        (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                        else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                    } else null
                    if (offlineContent == null) {
                        DownloadLog.e("BMBaseDownloadService", "Ignored REMOVE_DOWNLOAD: Missing offline_content extra")
                    } else {
                        val manager = DownloadManagers.getDownloader(
                            offlineContent, applicationContext, userAgent
                        )
                        // Message 8 carries the content id as obj.
                        manager.pendingMessages++
                        manager.internalHandler.obtainMessage(8, contentId).sendToTarget()
                    }
                }
            }
            "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOADS" -> {
                val stringArrayListExtra = intent?.getStringArrayListExtra("content_ids")
                if (stringArrayListExtra == null || stringArrayListExtra.isEmpty()) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored REMOVE_DOWNLOADS: Missing content_id extra")
                } else {
                    val offlineContent =
                        (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent!!)
                        else intent!!.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                    if (offlineContent == null) {
                        DownloadLog.e("BMBaseDownloadService", "Ignored REMOVE_DOWNLOADS: Missing offline_content extra")
                    } else {
                        // The downloader is looked up again for each id with the same envelope,
                        // and each id gets its own message 8.
                        for (id in stringArrayListExtra) {
                            val manager = DownloadManagers.getDownloader(
                                offlineContent, applicationContext, userAgent
                            )
                            manager.pendingMessages++
                            manager.internalHandler.obtainMessage(8, id).sendToTarget()
                        }
                    }
                }
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS" -> {
                val offlineContent = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                    else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                } else null
                if (offlineContent == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored REMOVE_ALL_DOWNLOADS: Missing offline_content extra")
                } else {
                    val manager = DownloadManagers.getDownloader(
                        offlineContent, applicationContext, userAgent
                    )
                    // Message 9 carries no arguments.
                    manager.pendingMessages++
                    manager.internalHandler.obtainMessage(9).sendToTarget()
                }
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.SET_STOP_REASON" -> {
                // Only a missing stop_reason is rejected; contentId may still be null and is sent
                // as obj of message 4, with the reason in arg1.
                if (intent == null || !intent.hasExtra("stop_reason")) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored SET_STOP_REASON: Missing stop_reason extra")
                } else {
                    val offlineContent =
                        (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                        else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                    if (offlineContent == null) {
                        DownloadLog.e("BMBaseDownloadService", "Ignored SET_STOP_REASON: Missing offline_content extra")
                    } else {
                        val manager = DownloadManagers.getDownloader(
                            offlineContent, applicationContext, userAgent
                        )
                        val stopReason = intent.getIntExtra("stop_reason", 0)
                        manager.pendingMessages++
                        manager.internalHandler.obtainMessage(4, stopReason, 0, contentId).sendToTarget()
                    }
                }
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS" -> {
                val offlineContent = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                    else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                } else null
                if (offlineContent == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored RESUME_DOWNLOADS: Missing offline_content extra")
                } else {
                    // Resume and pause call the downloader directly instead of posting a message,
                    // so pendingMessages is not raised.
                    DownloadManagers.getDownloader(
                        offlineContent, applicationContext, userAgent
                    ).resume()
                }
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.PAUSE_DOWNLOADS" -> {
                val offlineContent = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getOfflineContent(intent)
                    else intent.getParcelableExtra<Parcelable>("offline_content")) as MetadataEnvelope?
                } else null
                if (offlineContent == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored PAUSE_DOWNLOADS: Missing offline_content extra")
                } else {
                    DownloadManagers.getDownloader(
                        offlineContent, applicationContext, userAgent
                    ).pause()
                }
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.SET_REQUIREMENTS" -> {
                // Unlike the download actions, this one needs no offline_content; the requirements
                // from the extra go straight to the registry.
                val requirements = if (intent != null) {
                    (if (Build.VERSION.SDK_INT >= 33) IntentCompat.getRequirements(intent)
                    else intent.getParcelableExtra<Parcelable>("requirements")) as Requirements?
                } else null
                if (requirements == null) {
                    DownloadLog.e("BMBaseDownloadService", "Ignored SET_REQUIREMENTS: Missing requirements extra")
                } else {
                    DownloadManagers.setRequirements(requirements, this)
                }
            }
            "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION" -> {
                // Reapplies this service's own requirements and re-reads the headless flag, so
                // configuration changes take effect without recreating the service.
                DownloadManagers.setRequirements(requirements, this)
                val headless =
                    !DownloadManagerConfig.downloadManager.controller.foregroundAllowed
                notificationHelper.headless = headless
            }
            "com.bitmovin.media3.exoplayer.downloadService.action.INIT",
            "com.bitmovin.media3.exoplayer.downloadService.action.RESTART" -> {
            }
            else -> {
                DownloadLog.e("BMBaseDownloadService", "Ignored unrecognized action: $action")
            }
        }
        // For foreground starts, each registered manager gets message 1001 with its counter
        // raised, under the managers lock.
        if (startedInForeground) {
            synchronized(managers) {
                for (manager in managers.values) {
                    val downloaderInstance = manager as DragGestureDetector
                    downloaderInstance.pendingMessages++
                    downloaderInstance.internalHandler.sendEmptyMessage(1001)
                }
            }
            val updater = foregroundNotificationUpdater
            val sdkLevel = Build.VERSION.SDK_INT
            // On API 26 and above an inactive updater is refreshed; below 26 no update happens
            // here.
            val shouldUpdate = if (sdkLevel >= 26) updater else null
            if (shouldUpdate != null && !shouldUpdate.active) {
                shouldUpdate.updateNotification()
            }
        }
        // Any start clears a pending restart, because the service is running again.
        restartPending = false
        // INIT and RESTART never reach the idle stop, so a bare start keeps the service alive
        // until a later command or callback.
        if (DownloadManagers.isLicenseCheckEnabled() && licenseHelper.isLicensed &&
            action != "com.bitmovin.media3.exoplayer.downloadService.action.INIT" &&
            action != "com.bitmovin.media3.exoplayer.downloadService.action.RESTART"
        ) {
            stopServiceIfIdle()
        }
        return START_STICKY
    }

    companion object {
        // Deletes a file or directory tree but leaves .uid files in place
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.exists()) {
                if (file.isDirectory) {
                    var allDeleted = true
                    // listFiles returns null on an I/O error; the directory is then treated as
                    // empty and deleted directly.
                    val files = file.listFiles()
                    if (files != null) {
                        for (child in files) {
                            val deleted = deleteRecursively(child)
                            allDeleted = allDeleted && deleted
                        }
                    }
                    if (allDeleted) {
                        val deleted = file.delete()
                        if (deleted) {
                            return true
                        }
                        return false
                    }
                    return false
                }
                val name = file.name
                if (name.endsWith(".uid")) {
                    return true
                }
                return file.delete()
            }
            return true
        }
    }
}
