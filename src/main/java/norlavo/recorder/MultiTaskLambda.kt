/*
 * Bundles many small zero-argument tasks into one function object: each instance keeps its
 * selector and argument for life, so it always runs the same branch. Each branch casts the stored
 * argument to the type it needs, so a selector paired with the wrong kind of argument fails with
 * ClassCastException when invoked. Some branches build log and error messages, some turn
 * annotation arguments into parameter maps, some run side effects such as queued tasks, position
 * dispatch or scope cancellation, and others build objects such as input connections, a locked
 * renderer copy or a tracing writer. The result is typed Any?, so callers cast it back to what
 * their branch returns.
 */
package norlavo.recorder

import android.graphics.drawable.Drawable
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.U_2
import androidx.compose.ui.platform.V_2
import androidx.compose.ui.window.PopupLayout
import annotations.AnnotationArgumentMapper
import annotations.AnnotationParameterNames
import annotations.RetentionAnnotation
import annotations.TargetAnnotation
import app.support.TracingFeature
import arguments.ArrayAnnotationArgument
import arguments.EnumAnnotationArgument
import builtins.BuiltinNames
import callbacks.CallbackLambda
import com.google.gson.r_2
import config.Configuration
import constants.EnumValue
import constants.UnsupportedConstant
import core.CoreContextProvider
import coroutines.ScopeCancellation
import delegates.OptionDelegate
import input.ImeController
import java.io.File
import java.lang.reflect.Modifier
import java.security.cert.X509Certificate
import java.util.Locale
import listeners.EventReceiver
import logs.LoggerHolder
import members.MemberScope
import names.ClassId
import names.Name
import net.Connection
import positioning.OnPositionedDispatcher
import render.DescriptorRenderer
import render.RendererOptions
import reporting.ReportLevelSettings
import rum.RumContext
import rumapi.ScopeContext
import rumscope.ChildScope
import scopes.PackageScopeLookup
import cytelin.NdkCrashHandler
import tasks.QueuedTask
import telemetry.TelemetryEventId
import textinput.TextInputSession
import tracing.TracingWriter
import types.TypeArgument
import ui.UiHost

// One class backing several small lambdas; [seed] selects which one runs on [arg].
internal class MultiTaskLambda(
    private val seed: Int,
    private val arg: Any?,
) : () -> Any? {

    /**
     * Needed for the cast to the function type () -> File in selector 6, which the runtime cannot
     * check against its generic signature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (seed) {
            // A fixed locale keeps the message the same on every device; the queue item's simple
            // class name fills the single placeholder.
            0 ->
                String.format(
                    Locale.US,
                    "SR RecordedDataQueueHandler: dropped item from the queue. " +
                        "isValid=false, type=%s",
                    (arg as RecordedDataQueueItem).javaClass.simpleName,
                )

            // The first placeholder takes the argument's toString and the second is always the
            // literal JsonPrimitive.
            1 ->
                String.format(
                    Locale.ENGLISH,
                    "SR GsonExt: Unable parse the batch data into a JsonObject: " +
                        "expected to parse [%s] as %s",
                    (arg as r_2).toString(),
                    "JsonPrimitive",
                )

            2 ->
                run {
                    // Builds a string array in a fixed order: the global level's description
                    // first, then an under-migration entry only when that level is non-null, then
                    // one @key:description entry per user-defined level in map order. For example,
                    // no migration level and one entry mapping foo to a level described as warn
                    // gives [global description, "@foo:warn"].
                    val widgetData = arg as ReportLevelSettings
                    val metadataParts = buildList {
                        add(widgetData.globalLevel.description)
                        val migrationLevel = widgetData.migrationLevel
                        if (migrationLevel != null) {
                            add("under-migration:" + migrationLevel.description)
                        }
                        for (entry in widgetData.userDefinedLevels.entries) {
                            add("@" + entry.key + ":" + entry.value.description)
                        }
                    }
                    metadataParts.toTypedArray()
                }

            3 ->
                String.format(
                    Locale.ENGLISH,
                    "SR RumContextDataHandler: " +
                        "Invalid RUM context: [%s] when trying to bundle the RumContextData",
                    (arg as RumContext).toString(),
                )

            4 ->
                run {
                    // Each step of the ?.let chain passes null through, so a non-enum argument or
                    // an entry name missing from retentionNames ends in an empty map rather than
                    // an error.
                    val wireframeVideoData = arg as RetentionAnnotation
                    val wireframeVideoMetadata =
                        wireframeVideoData.argument as? EnumAnnotationArgument
                    val imageRecordLookup = wireframeVideoMetadata?.let {
                        AnnotationArgumentMapper.retentionNames[
                            Name.identifier(it.entryName.name).asString(),
                        ]
                    }
                    val imageRecord = imageRecordLookup?.let {
                        EnumValue(
                            ClassId.topLevel(BuiltinNames.annotationRetention),
                            Name.identifier(it.name),
                        )
                    }
                    // A found name becomes a single-entry map under the retention parameter name,
                    // holding an enum value of the annotationRetention class.
                    imageRecord?.let {
                        mapOf(AnnotationParameterNames.retentionArgument to it)
                    } ?: emptyMap()
                }

            5 ->
                run {
                    // An array argument maps all its elements, and a single enum argument is
                    // wrapped in a one-element list so both go through the same mapper; any other
                    // argument, or a null mapping result, gives an empty map.
                    val wireframeResourceData = arg as TargetAnnotation
                    val imageRecordLookup =
                        when (val record = wireframeResourceData.argument) {
                            is ArrayAnnotationArgument -> {
                                AnnotationArgumentMapper.mapArguments(record.elements)
                            }

                            is EnumAnnotationArgument -> {
                                AnnotationArgumentMapper.mapArguments(listOf(record))
                            }

                            else -> {
                                null
                            }
                        }
                    imageRecordLookup?.let {
                        mapOf(AnnotationParameterNames.targetArgument to it)
                    } ?: emptyMap()
                }

            6 ->
                run {
                    // The supplier is invoked on every run, so the file is resolved again each
                    // time.
                    val absoluteFile = (arg as () -> File).invoke()
                    // With an empty default, a name with no dot yields an empty extension and
                    // fails, as does any other extension: settings.preferences_pb passes,
                    // settings.pb throws IllegalStateException carrying the message below.
                    check(absoluteFile.name.substringAfterLast('.', "") == "preferences_pb") {
                        "File extension for file: $absoluteFile does not " +
                            "match required extension " +
                            "for Preferences file: preferences_pb"
                    }
                    absoluteFile
                        .absoluteFile
                }

            7 ->
                run {
                    (arg as QueuedTask).run()
                    Unit
                }

            8 ->
                run {
                    val updater = arg as OnPositionedDispatcher
                    // The pending dispatch reference is cleared before dispatch runs.
                    updater.scheduledDispatch = null
                    // The trace section appears in system traces; the finally block keeps
                    // beginSection and endSection paired on this thread even when dispatch throws.
                    Trace.beginSection("OnPositionedDispatch")
                    try {
                        updater.dispatch()
                    } finally {
                        Trace.endSection()
                    }
                    Unit
                }

            9 ->
                run {
                    val event = arg as PackageScopeLookup
                    // One scope is created per binary class of the package fragment, and classes
                    // for which the factory returns null are skipped before the list is passed on
                    // and turned into an array.
                    val filteredTraces = ArrayList<MemberScope>()
                    event.packageFragment.binaryClasses.values.forEach {
                        val trace =
                            event.context.components.scopeFactory.createScope(
                                event.packageFragment,
                                it,
                            )
                        if (trace != null) {
                            filteredTraces += trace
                        }
                    }
                    android.support.v4.media.session.b_2.B(filteredTraces).toTypedArray()
                }

            10 ->
                run {
                    (arg as LoggerHolder).handler.setLogLevel(-1)
                    Unit
                }

            11 ->
                run {
                    val mAdapter = arg as U_2
                    // The cancellation is made with a null cause.
                    ScopeCancellation.cancel(mAdapter.c, null)
                    Unit
                }

            12 ->
                run {
                    val appName = arg as V_2
                    appName.javaClass
                    Unit
                }

            13 ->
                run {
                    // The flag is cast to AtomicBoolean at run time, so any other type there
                    // throws ClassCastException; the set itself is atomic.
                    val prop = arg as UiHost
                    (
                        prop.flag as java.util.concurrent.atomic.AtomicBoolean
                    ).set(true)
                    Unit
                }

            14 ->
                CallbackLambda(1, arg as Configuration)

            15 ->
                run {
                    val view = (arg as ImeController).view as View
                    // input_method is the value of Context.INPUT_METHOD_SERVICE, and the service
                    // comes from the context of the controller's view.
                    view.context.getSystemService("input_method") as InputMethodManager
                }

            16 ->
                run {
                    val view = arg as TextInputSession
                    // Passing false for fullEditor makes this a minimal connection rather than one
                    // that acts as a full text editor.
                    BaseInputConnection(view.view, false)
                }

            17 ->
                "Unable to clear the NDK crash report file: " +
                    ((arg as NdkCrashHandler).ndkReportDir as File).absolutePath

            18 ->
                run {
                    val drawable = arg as Drawable
                    "Drawable.draw call finished with an exception. Drawable type is " +
                        (drawable.javaClass.canonicalName ?: drawable.javaClass.simpleName)
                }

            19 -> {
                val scopeResources = arg as ChildScope
                // A safe cast, so an active scope of another type yields null rather than
                // throwing.
                scopeResources.owner.activeScope() as? ScopeContext
            }

            20 -> {
                (arg as Connection).handshake!!.peerCertificates.map {
                    it as X509Certificate
                }
            }

            21 ->
                String.format(
                    Locale.US,
                    "Already seen telemetry event with identity=%s, rejecting.",
                    arg as TelemetryEventId,
                )

            22 ->
                run {
                    val source = (arg as DescriptorRenderer).options
                    val options = RendererOptions()
                    // Gives the copy its own option delegates, seeded with the source's current values.
                    for (field in RendererOptions::class.java.declaredFields) {
                        // Static fields are skipped; instance fields that do not hold an
                        // OptionDelegate keep the defaults of the new RendererOptions.
                        if ((field.modifiers and Modifier.STATIC) == 0) {
                            // Lets reflection read and write the field whatever its visibility.
                            field.isAccessible = true
                            val delegate = field.get(source) as? OptionDelegate
                            if (delegate != null) {
                                val name = field.name
                                name.startsWith("is")
                                val optionsClass = RendererOptions::class
                                val fieldName = field.name
                                // Builds the getter name from the field name, for example
                                // modifiers gives getModifiers, for the property reference the
                                // delegate is read through.
                                val getterName =
                                    "get" + field.name.replaceFirstChar { it.uppercaseChar() }
                                val property =
                                    kotlin.jvm.internal.r_2(optionsClass, fieldName, getterName)
                                // The new delegate is bound to the copy and carries the source's
                                // current value.
                                field.set(
                                    options,
                                    OptionDelegate(4, delegate.getValue(source, property), options),
                                )
                            }
                        }
                    }
                    // The hidden annotations are added on top of whatever exclusions were copied
                    // from the source.
                    options.excludedAnnotations = options.excludedAnnotations +
                        listOf(BuiltinNames.hiddenAnnotation, BuiltinNames.hiddenTypeAnnotation)
                    // Locking happens only after every copied option and the exclusions are set.
                    options.isLocked = true
                    DescriptorRenderer(options)
                }

            23 -> (arg as TypeArgument).type

            24 -> {
                arg as UnsupportedConstant
                throw NullPointerException()
            }

            25 ->
                run {
                    val layout = arg as PopupLayout
                    // True only when the lookup gives a non-null value that is attached and the
                    // popup content size is also known.
                    val displayed = PopupLayout.i(layout)?.let {
                        if (it.isAttached) it else null
                    } != null
                    val size = layout.popupContentSize
                    displayed && size != null
                }

            26 ->
                (arg as CoreContextProvider).context.status

            27 ->
                String.format(
                    Locale.US,
                    "SDK core already has \"%s\" listener registered.",
                    arg as EventReceiver,
                )

            // Only the message is built here; the value read from the argument fills the
            // placeholder.
            28 ->
                String.format(
                    Locale.US,
                    "The computed duration for your resource: %s was 0 or negative." +
                        " In order to keep the resource event we forced it to 1ns.",
                    (arg as com.datadog.android.rum.internal.domain.scope.c_2).c,
                )

            else ->
                run {
                    // Every selector outside 0 to 28, negatives included, lands here and expects a
                    // TracingFeature whose core's feature core the writer wraps.
                    TracingWriter(
                        (arg as TracingFeature)
                            .sdkCore
                            .featureCore(),
                    )
                }
        }
}
