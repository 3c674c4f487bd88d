/*
 * Holds up to eight untyped fields whose meaning depends on which of four constructors built the
 * instance: NDK report storage with a bridge and logger, session replay privacy settings, layout
 * node collaborators, or work scheduling components. Each method casts the fields back to one of
 * these layouts, so it works only on an instance from the matching constructor. report and
 * cleanNdkReports expect the first constructor, and toLocal, fromLocal and updateFilter expect the
 * third.
 */
package cytelin

import android.content.Context
import androidx.compose.ui.platform.T0_2
import androidx.work.impl.WorkDatabase
import app.core.CoreRegistry
import app.core.CoreScheduler
import app.core.CoreUtils
import app.core.ProxyHolder
import app.dispatch2.DispatchRunnable
import app.logging4.LogSource
import app.logging4.Settings2
import app.ui.search.FileUtils
import app.utils.AppUtils
import callbacks.CallbackList
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import crash.report.CrashReporter
import crashreport.CrashReportRequest
import crashreport.CrashReportSerializer
import executor.Bridge
import input.InputHandler
import jobs.JobConfig
import layout.LayoutOwner
import ndk.NdkReportReader
import node.HandlerBase
import node.NodeCoordinator
import node.NodeState
import node.NodeTree
import options.ReplayOptions
import privacy.PrivacyManager
import scheduling.SchedulerHost
import tasks.TaskRunner
import telemetry.SdkCore
import text.TextLayoutHelper
import java.io.File

class NdkCrashHandler : HandlerBase, CrashReporter {
    /**
     * Holds a Bridge, SdkCore, LayoutOwner or application Context, depending on the constructor.
     * report needs a Bridge here, and the coordinate and filter methods need a LayoutOwner.
     */
    val sdkCore: Any?
    val reader: Any?
    val internalLogger: Any?
    val serializer: Any?
    var label: Any? = null
    /**
     * This is a File only when the first constructor built the instance, and cleanNdkReports
     * requires that. The other constructors store filters, a NodeState or a WorkDatabase here.
     */
    val ndkReportDir: Any?
    var mappers: Any? = null
    var options: Any? = null

    constructor(
        file: File?,
        sdkCore: Bridge?,
        reader: NdkReportReader?,
        internalLogger: Settings2,
        serializer: CrashReportSerializer?,
        label: String?
    ) {
        this.sdkCore = sdkCore
        this.reader = reader
        this.internalLogger = internalLogger
        this.serializer = serializer
        this.label = label
        // Reports live in the ndk_crash_reports_v2 subdirectory of the given file. With a null
        // parent the result is a relative path.
        this.ndkReportDir = File(file, "ndk_crash_reports_v2")
    }

    constructor(
        sdkCore: SdkCore?,
        textAndInputPrivacy: TextAndInputPrivacy,
        imagePrivacy: ImagePrivacy,
        privacyManager: PrivacyManager?,
        entries: List<*>?,
        filters: List<*>?,
        mappers: List<*>?,
        options: ReplayOptions?
    ) {
        this.sdkCore = sdkCore
        // Fields are shared across constructors, so in this form reader holds the text and input
        // privacy setting rather than a report reader.
        reader = textAndInputPrivacy
        internalLogger = imagePrivacy
        serializer = privacyManager
        label = entries
        ndkReportDir = filters
        this.mappers = mappers
        this.options = options
    }

    constructor(
        layoutOwner: LayoutOwner?,
        coordinator: NodeCoordinator?,
        registry: CoreRegistry?,
        textLayout: TextLayoutHelper?,
        inputHandler: InputHandler?,
        nodeState: NodeState?,
        nodeTree: NodeTree?,
        platformView: T0_2?
    ) {
        reader = coordinator
        internalLogger = registry
        serializer = textLayout
        label = inputHandler
        ndkReportDir = nodeState
        mappers = nodeTree
        options = platformView
        // The LayoutOwner stored here is what toLocal, fromLocal and updateFilter cast back to
        // reach the coordinator and callbacks.
        sdkCore = layoutOwner
    }

    constructor(
        context: Context,
        jobConfig: JobConfig?,
        taskRunner: TaskRunner?,
        schedulerHost: SchedulerHost?,
        workDatabase: WorkDatabase?,
        scheduler: CoreScheduler?,
        extras: ArrayList<*>?
    ) {
        ProxyHolder(16)
        // Stores the application context rather than the context that was passed in.
        sdkCore = context.applicationContext
        internalLogger = taskRunner
        reader = schedulerHost
        serializer = jobConfig
        ndkReportDir = workDatabase
        mappers = scheduler
        options = extras
    }

    /**
     * Delegates to the coordinator of the LayoutOwner in sdkCore. A handler built by any other
     * constructor fails the cast with ClassCastException.
     */
    override fun toLocal(l: Long): Long {
        val instance = (sdkCore as LayoutOwner).coordinator as NodeCoordinator
        return instance.toLocal(l)
    }

    /**
     * Converts in the opposite direction to toLocal and has the same LayoutOwner precondition.
     */
    override fun fromLocal(j: Long): Long {
        val instance = (sdkCore as LayoutOwner).coordinator as NodeCoordinator
        return instance.fromLocal(j)
    }

    override fun report(request: CrashReportRequest?) {
        // Bundles this handler and the request into a runnable and passes it to
        // CoreUtils.submitSafe with the Bridge, a task label and the logger. Both casts require
        // the first constructor.
        val runnable = DispatchRunnable(26, this, request)

        CoreUtils.submitSafe(sdkCore as Bridge, "NDK crash report ", internalLogger as Settings2, runnable)
    }

    fun cleanNdkReports() {
        val reportDir = ndkReportDir as File
        val localInternalLogger = internalLogger as Settings2
        // Nothing is listed or deleted when the directory is absent.
        if (FileUtils.existsSafe(reportDir, localInternalLogger)) {
            try {
                // Deletes each child entry recursively but keeps the directory itself. A null
                // listing is skipped.
                FileUtils.listFilesSafe(reportDir, localInternalLogger)?.forEach { it.deleteRecursively() }
            } catch (e: Throwable) {
                // Any failure stops the remaining deletions and is logged to the maintainer and
                // telemetry targets with the exception attached.
                AppUtils.reportListWithDefaults(localInternalLogger, 5, listOf(LogSource.MAINTAINER, LogSource.TELEMETRY), {"Unable to delete ndk crash reports."}, e, null, 48)
            }
        }
    }

    fun updateFilter(update: (Any) -> Unit) {
        val core = (sdkCore as LayoutOwner)
        // Raises the owner's pending count, registers the callback in its CallbackList and then
        // calls flush, all through the LayoutOwner in sdkCore.
        core.pendingCount += 1
        (core.callbacks as CallbackList).add(update)
        core.flush()
    }
}
