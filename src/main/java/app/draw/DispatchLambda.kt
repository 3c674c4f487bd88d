/*
 * Implements many single-argument callbacks in one function class: kind selects the body, target
 * is the captured object, and the argument p is cast to whatever that body expects. Each branch
 * returns Unit, a Boolean or a computed value, so callers must know which kind they built. Kind 0
 * is ClipLayer's clipped draw block; the others cover drawing, channel and continuation shutdown,
 * file operations, counters, job writing, traversal, descriptor and annotation checks,
 * alignment-line collection and attribute maps. Any kind not listed, including a negative one,
 * falls to the annotation-mapping branch.
 */
package app.draw

import anchors.AnchorState
import anchors.CallbackHolder
import android.app.Activity
import android.os.CancellationSignal
import annotations.JavaAnnotationMapper
import autofill.AutofillNode
import builtins.JvmBuiltInsMap
import capabilities.CapabilityHolder
import app.compose.lambda.ChannelSender
import app.compose.lambda.HandlerCacheWrapper
import collect.NodeCollector
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.google.android.gms.internal.atv_ads_framework.k0_2
import core.UninitializedValue
import counters.IdCounter
import declarations.DeclarationOwner
import descriptors.ClassDescriptor
import descriptors.Descriptor
import descriptors.ModuleDescriptor
import descriptors.TypeParameterDescriptor
import drawscope.DrawScope
import events.EventSink
import executor.TaskExecutor
import app.util5.AppHelpers
import input.NodeHolder
import input.TraversalEvent
import items.PendingItem
import jobs.JobMessages
import jobs.JobTask
import layout.AlignmentLinesOwner
import layout.LineCollector
import layout.TraversalResult
import loading.LoadFailed
import loading.LoadResource
import loading.LoadSession
import app.logging4.LogSource
import mapping.BuiltinMethods
import measure.AlignmentLine
import measure.RootNode
import modifiers.ModifierNode
import names.FqName
import naming.NameHelpers
import packages.LazyPackageFragment
import packages.LazyPackageProvider
import packages.PackageMember
import app.ads2.GalveZoHelper
import policies.DisabledPolicy
import policies.EventWriter
import policies.Policy
import properties.PropertyHolder
import properties.PropertyReceiver
import properties.SaveableStateHolder
import providers.FloatProvider
import reflection.JavaClassWrapper
import reflection.ReflectAnnotation
import replay.PlayerViewModel
import requests.RequestBuilder
import resolution.AnnotationContext
import resolve.DescriptorUtils
import rum.SessionEntry
import suppliers.DataSupplier
import telemetry.TelemetrySource
import types.TypeUtils
import types.UnwrappedType
import app.utils.AppUtils
import views.ViewHandler
import java.io.File
import java.io.FileFilter
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

// One function object whose body is chosen by [kind]; [target] is the captured value.
class DispatchLambda(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        var g: Any? = null
        when (kind) {
            0 -> {
                // clips to the path when the outline cannot clip it
                val scope = p as DrawScope
                val cl = target as ClipLayer
                val path = cl.path
                // The canvas clip is needed only when the layer's outline cannot clip and clipping
                // was requested; otherwise content is drawn directly.
                if (cl.clipUnsupported && cl.clipToOutline && path != null) {
                    val w = scope.getDrawContext()
                    val t = w.getDuration()
                    // Canvas state and the duration value are saved before clipping and restored
                    // in finally, so the clip does not outlive this draw even if drawContent
                    // throws.
                    w.getBrush().save()
                    try {
                        val store = w.store
                        val owner: GalveZoHelper = ((store as RequestBuilder).owner as GalveZoHelper)
                        // The path is applied to the brush of the owner reached through the draw
                        // context's store.
                        owner.getBrush().clipPath(path)
                        cl.drawContent(scope)
                    } finally {
                        w.getBrush().restore()
                        w.setDuration(t)
                    }
                } else {
                    cl.drawContent(scope)
                }
                return Unit
            }
            1 -> {
                val scope = p as DrawScope
                (target as ViewHandler).draw(scope)
                return Unit
            }
            2 -> {
                ((target as HandlerCacheWrapper).sink as EventSink).complete(null)
                return Unit
            }

            3 -> {
                val sender = target as ChannelSender<Any?>
                sender.channel.close(null, false)
                return Unit
            }

            4 -> {
                // increments the counter of the entry stored under this key
                val id = p as String?
                if (id != null) {
                    val tracker = (target as DatadogRumMonitor).e
                    val entry = tracker.entries.get(id) as SessionEntry?
                    if (entry != null) {
                        entry.counter.incrementAndGet()
                    }
                }
                return Unit
            }

            5 -> {
                val u = p as AnchorState
                val holder = target as CallbackHolder<Any?>
                // State is updated before the callback runs, and the callback is optional.
                holder.update(u)
                val cb = holder.callback
                if (cb != null) {
                    (cb as (Any?) -> Any?).invoke(u)
                }
                return Unit
            }

            6 -> {
                val dir = p as File
                // Returns the filtered listing; File.listFiles yields null when the directory
                // cannot be listed.
                return dir.listFiles(target as FileFilter)
            }

            7 -> {
                val from = p as File
                // Returns the Boolean from renameTo; a failed rename is reported as false rather
                // than thrown.
                return from.renameTo(target as File)
            }

            8 -> {
                // Returns the value before incrementing: a counter at 5 returns 5 and is left at
                // 6.
                return ((target as IdCounter).counter as AtomicInteger).getAndIncrement()
            }

            9 -> {
                val task = p as EventWriter
                val job = target as JobTask<Any?>
                // With a disabled policy the data provider is never called: the skip is logged and
                // the pending item, if any, goes to onDropped.
                val disabled = job.policy is DisabledPolicy
                val item = job.pendingItem as PendingItem?
                if (disabled) {
                    AppUtils.log((job.sdkCore as TelemetrySource).logger(), 3, LogSource.USER, JobMessages.SKIPPED, null, false, null, 56)
                    if (item != null) {
                        (job.onDropped as (Any?) -> Any?).invoke(item)
                    }
                } else {
                    try {
                        // Data is obtained and handed to the policy with the writer and context;
                        // accepted data sends the pending item, if any, to onWritten.
                        val result = (job.dataProvider as DataSupplier).invoke()
                        val ok = (job.policy as Policy).accept(task, result, job.context)
                        if (ok) {
                            if (item != null) {
                                (job.onWritten as (Any?) -> Any?).invoke(item)
                            }
                        } else {
                            // A rejection reaches handleFailure with a null cause, a thrown
                            // Exception with that exception; throwables that are not Exceptions
                            // propagate.
                            job.handleFailure(null)
                        }
                    } catch (e: Exception) {
                        job.handleFailure(e)
                    }
                }
                return Unit
            }

            10 -> {
                val cancelled = (p as TraversalEvent).cancelled
                // A cancelled event clears the captured flag and stops the traversal; otherwise
                // traversal continues and the flag is untouched.
                return if (cancelled) {
                    (target as Ref.BooleanRef).element = false
                    TraversalResult.CancelTraversal
                } else {
                    TraversalResult.ContinueTraversal
                }
            }

            11 -> {
                val t = p as Throwable?
                val holder = target as NodeHolder
                // The continuation is cancelled with the given cause and then cleared, so a second
                // call finds null and cancels nothing.
                holder.continuation?.cancel(t)
                holder.continuation = null
                return Unit
            }

            12 -> {
                val ref = p as WeakReference<*>
                // True when the reference has been cleared or points to the captured activity.
                return (ref.get() == null || ref.get() == (target as Activity))
            }

            13 -> {
                return TaskExecutor.submit(target as TaskExecutor, p)
            }

            14 -> {
                val desc = p as Descriptor
                var map = false
                // Only descriptors of kind 1 are checked, by looking up their containing class's
                // name in JvmBuiltInsMap.knownClasses; any other kind yields false.
                if (desc.kind() == 1) {
                    val classDescriptor = desc.containingDeclaration() as ClassDescriptor
                    val key = DescriptorUtils.fqNameUnsafe(classDescriptor)
                    map = JvmBuiltInsMap.knownClasses.containsKey(key)
                }
                return map
            }

            15 -> {
                val registry = p as ModuleDescriptor
                // Looks up the capability stored under the captured holder's key.
                return registry.capabilities().lookup((target as CapabilityHolder).key())
            }

            16 -> {
                val checker = p as AutofillNode
                val root = target as RootNode
                root.handle(checker)
                return Unit
            }

            17 -> {
                // true only for a type parameter that belongs to another owner
                val sub = p as UnwrappedType
                var keep = true
                // Error types, types whose descriptor is not a type parameter, and type parameters
                // owned by the captured owner all yield false.
                if (TypeUtils.isError(sub)) {
                    keep = false
                } else {
                    val sym = sub.typeConstructor().descriptor()
                    if (sym !is TypeParameterDescriptor || sym.owner() == (target as DeclarationOwner)) {
                        keep = false
                    }
                }
                return keep
            }


            18 -> {
                val fqName = p as FqName
                val self = target as LazyPackageProvider
                // A new fragment is built on every call; nothing here caches it.
                return LazyPackageFragment(self, fqName, self.storageManager)
            }

            19 -> {
                val m = p as AlignmentLinesOwner

                // An unplaced owner contributes nothing.
                if (!m.isPlaced()) return Unit
                // Dirty alignment lines are recalculated before they are read.
                if (m.alignmentLines().dirty) {
                    m.recalculate()
                }
                val centers = m.alignmentLines()
                val collector = target as LineCollector
                // Each line of m is added at m's own inner coordinator.
                for (v in centers.lineMap.entries) {
                    LineCollector.addLine(collector, v.key as AlignmentLine, (v.value as Number).toInt(), m.innerCoordinator())
                }
                // Walks up from m's parent coordinator to, but not including, the collector
                // owner's inner coordinator, adding every line an intermediate coordinator holds
                // at its position there; the !! calls throw if the chain ends before reaching it.
                var c = m.innerCoordinator().parent!!
                while (c != (collector.owner as AlignmentLinesOwner).innerCoordinator()) {
                    for (key in collector.linesOf(c).keys as Set<AlignmentLine>) {
                        LineCollector.addLine(collector, key, collector.positionOf(c, key), c)
                    }
                    c = c.parent!!
                }
                return Unit
            }

            20 -> {
                val o = p as ModifierNode
                (target as NodeCollector).add(o)
                // Always returns true after adding the node.
                return true
            }

            21 -> {
                val map = p as MutableMap<String, Any?>
                val vm = target as PlayerViewModel
                // Enum settings are stored as lowercase strings using Locale.US, so the text does
                // not vary with the device locale; the sample rate is stored as a Long.
                map.put("session_replay_sample_rate", vm.sampleRate.value().toLong())
                map.put("session_replay_start_immediate_recording", vm.startImmediateRecording)
                map.put("session_replay_touch_privacy", vm.touchPrivacy.toString().lowercase(Locale.US))
                map.put("session_replay_image_privacy", vm.imagePrivacy.toString().lowercase(Locale.US))
                map.put("session_replay_text_and_input_privacy", vm.textAndInputPrivacy.toString().lowercase(Locale.US))
                return Unit
            }

            22 -> {
                // skips synthetic methods and the values()/valueOf(String) members of enums
                val method = p as Method
                var ok = true
                if (!method.isSynthetic) {
                    if ((target as JavaClassWrapper).klass.isEnum) {
                        // values counts only with no parameters and valueOf only with exactly one
                        // String parameter; any other overload is kept.
                        val enumMember = if (method.name == "values") (method.parameterTypes.isEmpty()) else if (method.name == "valueOf") method.parameterTypes.contentEquals(arrayOf(String::class.java)) else false
                        if (enumMember) {
                            ok = false
                        }
                    }
                } else {
                    // Synthetic methods are rejected whether or not the class is an enum.
                    ok = false
                }
                return ok
            }

            23 -> {
                val t = p as Throwable?
                val self = target as LoadSession
                // A failure event is sent only for a non-null cause.
                if (t != null) {
                    self.events.send(LoadFailed(t))
                }
                // The resource is closed only if the lazy value was already created, so this
                // branch never creates it just to close it.
                if (self.lazyResource.currentValue !== UninitializedValue.INSTANCE) {
                    (self.lazyResource.getValue() as LoadResource).close()
                }
                return Unit
            }

            24 -> {
                // True when the fully qualified name of the captured member is a key in
                // BuiltinMethods.signatures.
                return BuiltinMethods.signatures.containsKey(NameHelpers.fqNameOf(target as PackageMember))
            }

            25 -> {
                // value of the matching package entry with the shortest tail
                val nameKey = p as FqName
                val map = (target as k0_2).b
                var filtered: MutableMap<Any?, Any?>? = LinkedHashMap()
                for (entry in (map as Map<Any?, Any?>).entries) {
                    val key = entry.key as FqName
                    // An entry is kept when its key equals nameKey or nameKey's parent; for a root
                    // nameKey only the exact key can match.
                    if (!nameKey.equals(key)) {
                        if ((if (nameKey.isRoot()) null else nameKey.parent()) != key) continue
                    }
                    filtered!!.put(entry.key, entry.value)
                }
                // No matching entry makes the result null.
                if (filtered!!.isEmpty()) filtered = null
                if (filtered != null) {
                    val it = filtered.entries.iterator()
                    var best: MutableMap.MutableEntry<Any?, Any?>? = null
                    if (it.hasNext()) {
                        best = it.next()
                        if (it.hasNext()) {
                            var bestLen = AppHelpers.tail(best.key as FqName, nameKey).asString().length
                            while (true) {
                                val e = it.next()
                                val len = AppHelpers.tail(e.key as FqName, nameKey).asString().length
                                // Keeps the entry whose AppHelpers.tail string against nameKey is
                                // shortest; the comparison is strict, so on a tie the earlier
                                // entry in map order stays.
                                if (bestLen > len) {
                                    best = e
                                    bestLen = len
                                }
                                if (!it.hasNext()) break
                            }
                        }
                    }
                    g = best?.value
                }
                return g
            }

            26 -> {
                // Only a non-null throwable cancels the signal.
                if ((p as Throwable?) != null) {
                    (target as CancellationSignal).cancel()
                }
                return Unit
            }

            27 -> {
                val key = p as PropertyReceiver
                // Registers the captured value under the given receiver.
                SaveableStateHolder.register(key, (target as PropertyHolder).value)
                return Unit
            }

            28 -> {
                val list = p as MutableList<Any?>
                // Appends the provider's current Float and returns true.
                list.add((target as FloatProvider).invoke() as Float)
                return true
            }

            else -> {
                // Every kind above 28, and any negative kind, maps a Java annotation within the
                // captured context.
                val collector = p as ReflectAnnotation
                val context = target as AnnotationContext
                return JavaAnnotationMapper.mapAnnotation(context.javaContext, collector, context.owner)
            }
        }
    }
}
