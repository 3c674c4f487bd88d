/*
 * A single zero-argument function object whose behaviour is picked by kind. On each invoke it
 * casts target to the type that kind expects and computes one value from it, so every kind acts as
 * its own small callback sharing one class. Most branches read or build a value. Some change
 * target instead: clearing a one-shot initializer, marking layout holders dirty, or moving files
 * between directories. A target of the wrong type for its kind throws ClassCastException at the
 * cast, and any kind outside 0 to 28 falls through to the duplicate-mapper message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.batch

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.compose.ui.graphics.L_2
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.node.LayoutNode
import app.builtins.BuiltinsHolder
import app.compose.lambda.DataStoreOwner
import app.compose.lambda.EventStore
import app.compose.lambda.FetchMode
import app.compose.lambda.RefreshEvent
import app.database.DatabaseVersionController
import app.diagnostics.Diagnostics
import app.dispatch4.ConfigHolder
import app.dispatch4.ListSource
import app.dispatch4.ListValueWrapper
import app.dispatch4.OptionalSource
import app.dispatch4.OptionalWrapper
import app.dispatch4.SingleValueWrapper
import app.dispatch4.TypeArgument
import app.dispatch4.TypeParameterDescriptor
import app.dispatch4.TypeProjectionFactory
import app.dispatch4.ValueSource
import app.emoji.init.DeferredFactory
import app.emoji.init.MigrationTask
import app.events.ListenerHolder
import app.executor.ExecutorHolder
import app.functions.FunctionHolder
import app.layout.LayoutHolder
import app.layout.LayoutSupplier
import app.layout.delegate.ComposeRuntime
import app.logging4.LogSource
import app.lookup.LookupTask
import app.provider.ProviderOwner
import app.readiness.ReadinessSignal
import app.reflect.dispatch.CapturedType
import app.reflect.dispatch.ReflectConstants
import app.session.SessionState
import app.state.ValueHolder
import app.state.ValueProvider
import app.storage.DatabaseHelper
import app.storage.StoreParams
import app.support.CallbackHolder
import app.tracking.TrackerHolder
import app.ui.search.FileUtils
import app.util4.ListUtils
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Lambda
import norlavo.MapperTypeWrapper

class DispatchLambda(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as SettingsOwner).settings.snapshot()
        1 -> (target as CapturedType).provider?.invoke()
        2 -> {
            val latest = (((target as DataStoreOwner).accessor.state as CallbackHolder).delegate as EventStore)
                .events()
                .lastOrNull()
            // Only the newest event counts, so an older refresh followed by any other event yields
            // null.
            if (latest is RefreshEvent && latest.mode == FetchMode.REFRESH) latest else null
        }
        3 -> (target as ListenerHolder).let { Unit.also { _ -> it.sink.accept(Unit) } }
        4 -> (target as VectorPainter).let { painter ->
            if (VectorPainter.j(painter) == painter.l()) VectorPainter.k(painter, painter.l() + 1)
            Unit
        }
        5 -> (target as MigrationTask).let { task ->
            val settings = task.settingsHolder.settings
            // The checks run in a fixed order: source missing, source read-only, destination
            // missing, destination read-only. The first failing check decides the result.
            if (!FileUtils.isAccessible(task.srcDir, settings)) {
                // Nothing to move is not a failure.
                settings.reportWithDefaults(
                    level = 3,
                    sources = LogSource.MAINTAINER,
                    message = ShaderUniform(task.srcDir, 6),
                )
                true
            } else if (!FileUtils.isWritable(task.srcDir, settings)) {
                // This failure is reported at level 5 to both maintainer and telemetry, unlike the
                // level-3, maintainer-only note for a missing source.
                settings.reportWithDefaults(
                    level = 5,
                    sources = ListUtils.listOfNonEmpty(LogSource.MAINTAINER, LogSource.TELEMETRY),
                    messageProvider = ShaderUniform(task.srcDir, 7),
                )
                false
            } else if (!FileUtils.isAccessible(task.destDir, settings)) {
                // A missing destination is fatal only when hasSpace fails; otherwise files are
                // moved into it anyway.
                if (!FileUtils.hasSpace(task.destDir, settings)) {
                    settings.reportWithDefaults(
                        level = 5,
                        sources = ListUtils.listOfNonEmpty(LogSource.MAINTAINER, LogSource.TELEMETRY),
                        messageProvider = ShaderUniform(task.destDir, 8),
                    )
                    false
                } else {
                    // all stops at the first entry whose move returns false, so later entries stay
                    // in the source. A source that cannot be listed gives an empty list, and all
                    // then returns true.
                    FileUtils.listFilesOrNull(task.srcDir, settings).orEmpty().all { entry ->
                        FileUtils.moveWithFallback(
                            entry,
                            false,
                            settings,
                            app.draw.DispatchLambda(7, File(task.destDir, entry.name)),
                        )
                    }
                }
            } else if (!FileUtils.isWritable(task.destDir, settings)) {
                settings.reportWithDefaults(
                    level = 5,
                    sources = ListUtils.listOfNonEmpty(LogSource.MAINTAINER, LogSource.TELEMETRY),
                    messageProvider = ShaderUniform(task.destDir, 9),
                )
                false
            } else {
                // This is the same move loop as the missing-destination branch, used when both
                // directories pass every check.
                FileUtils.listFilesOrNull(task.srcDir, settings).orEmpty().all { entry ->
                    FileUtils.moveWithFallback(
                        entry,
                        false,
                        settings,
                        app.draw.DispatchLambda(7, File(task.destDir, entry.name)),
                    )
                }
            }
        }
        6 -> (target as DeferredFactory).let { it.factory.create(it.input) }
        // Returns the target itself, unchanged.
        7 -> target as ReadinessSignal
        8 -> (target as ConfigHolder).config().let(TypeProjectionFactory::create)
        9 -> (target as ValueSource).let(::SingleValueWrapper)
        10 -> (target as ListSource).let(::ListValueWrapper)
        11 -> (target as OptionalSource).let(::OptionalWrapper)
        // Each upper bound becomes a TypeArgument with a null second argument, keeping the bounds'
        // order.
        12 -> (target as TypeParameterDescriptor).descriptor.upperBounds.map { TypeArgument(it, null) }
        13 -> (target as ProviderOwner).provide()
        14 -> (target as ValueHolder).value
        15 -> (target as ValueProvider).currentValue()
        // Counts the displays whose state is neither off nor unknown. The result is null when the
        // display service is not a DisplayManager.
        16 -> (target as Context).let { context ->
            context
                .getSystemService(Context.DISPLAY_SERVICE)
                .let { service -> service as? DisplayManager }
                ?.let { service -> service.displays.count { display -> display.state !in arrayOf(Display.STATE_OFF, Display.STATE_UNKNOWN) } }
        }
        17 -> (target as ExecutorHolder).let { holder ->
            Diagnostics.describe(
                holder.queue,
                "BackPressuredBlockingQueue reached capacity:",
            )
        }
        // The Runnable's own toString is embedded in the message.
        18 -> "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: ${target as Runnable}"
        19 -> (target as BuiltinsHolder).let { holder ->
            val factory = holder.initializer
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            // The initializer runs at most once on success: it is cleared afterwards, so a second
            // invoke throws the AssertionError. If the factory throws, it stays set.
            factory.invoke().also { holder.initializer = null }
        }
        20 -> (target as FunctionHolder).function.invoke(ReflectConstants.DEFAULT)
        21 -> (target as LookupTask).let { task ->
            task.resolver.resolve(task.key).value()
        }
        // The scope is released only when pending holds false. A pending value that is not a
        // Boolean throws at the cast.
        22 -> (target as LayoutHolder).let { holder ->
            if (!(holder.pending.value as Boolean)) {
                holder.scope?.release()
            }
            Unit
        }
        23 -> (target as LayoutSupplier).let { supplier ->
            val holder = supplier.holder()
            val children = holder.node.foldedChildren
            // Dirty marking and remeasure happen only when the child count differs from
            // lastChildCount, and this branch never updates lastChildCount.
            if (holder.lastChildCount != children.size) {
                // Marks every holder still present in the set as dirty.
                val set = holder.set
                val metadata = set.metadata
                var groupIndex = 0
                // Each metadata long is one group of eight one-byte slots, and lastGroup is the
                // last group scanned. With fewer than two longs nothing is scanned.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    while (true) {
                        var group = metadata[groupIndex]
                        // A group that fails this mask test is skipped whole, without looking at
                        // its bytes.
                        if (group and (group.inv() shl 7) and -9187201950435737472L != -9187201950435737472L) {
                            // Before the last group, groupIndex - lastGroup is negative, its inv
                            // is non-negative, and ushr 31 gives 0, so all 8 slots are read. At
                            // the last group, inv(0) is -1, ushr 31 gives 1, and only 7 slots are
                            // read. For example, with groupIndex 0 and lastGroup 0, 7 slots are
                            // read.
                            val residentSlots = 8 - (groupIndex - lastGroup).inv().ushr(31)
                            for (bit in 0 until residentSlots) {
                                // A low byte below 128 marks an occupied slot, whose key sits at
                                // groupIndex * 8 + bit.
                                if ((group and 255L) < 128L) {
                                    (set.keys[(groupIndex shl 3) + bit] as LayoutHolder).dirty = true
                                }
                                group = group shr 8
                            }
                            // Only the last group reads fewer than 8 slots, so the scan ends here.
                            if (residentSlots != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastGroup) {
                            break
                        }
                        ++groupIndex
                    }
                }
                // Lookahead nodes get a lookahead remeasure and other nodes a plain remeasure.
                // Either request is skipped when one is already pending.
                if (holder.node.lookaheadRoot != null) {
                    if (!holder.node.lookaheadMeasurePending) {
                        holder.node.requestLookaheadRemeasure()
                    }
                } else if (!holder.node.measurePending) {
                    holder.node.requestRemeasure()
                }
            }
            Unit
        }
        24 -> (target as StoreParams).let { params ->
            val name = params.name
            val context = params.context
            // The no-backup directory is used only when a name exists and noBackup is set.
            // Otherwise the name, possibly null, reaches the helper unchanged.
            if (name != null && params.noBackup) {
                DatabaseHelper(
                    context,
                    File(context.noBackupFilesDir, name).absolutePath,
                    DatabaseVersionController(2),
                    params.referentialIntegrity,
                    params.autoVacuum,
                )
            } else {
                DatabaseHelper(
                    context,
                    params.name,
                    DatabaseVersionController(2),
                    params.referentialIntegrity,
                    params.autoVacuum,
                )
            }.also { helper -> helper.setWriteAheadLoggingEnabled(params.walEnabled) }
        }
        25 -> (target as TrackerHolder).let { holder ->
            holder.sdkCore.feature("rum-activity-tracking")
        }
        26 -> (target as SessionState).sessions.value
        27 -> (target as LayoutNode).let { node ->
            with(node.layoutDelegate) {
                // Only the dirty flags are set, on the measure pass and, when present, the
                // lookahead pass; this branch requests no remeasure.
                measurePass.childrenDirty = true
                lookaheadPass?.childrenDirty = true
            }
            Unit
        }
        28 -> ComposeRuntime.sharedLayer.let { depth ->
            (target as (L_2).() -> Unit)(depth)
            // This assignment runs after the block, so it sees any changes the block made to the
            // shared layer.
            depth.Y = depth.Q.a(depth.T, depth.V, depth.U)
            Unit
        }
        else -> (target as MapperTypeWrapper).let { wrapper ->
            String.format(Locale.US, "Duplicate mapper for %s. The duplicate will be ignored.", wrapper.type)
        }
    }
}
