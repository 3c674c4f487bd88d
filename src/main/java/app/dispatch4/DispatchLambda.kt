package app.dispatch4

import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.R0_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Several captured lambdas share this class; caseIndex selects the body to run.
class DispatchLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * caseIndex is fixed at construction. Values 0 to 9 each select a branch in invoke, and any
     * other value falls to the else branch, which parses a stream.
     */
    val caseIndex: Int
    /**
     * The three captured slots are untyped, and each branch casts them to the types it expects. If
     * objects of other types are passed for a given caseIndex, invoke fails with
     * ClassCastException.
     */
    val capturedA: Any?
    val capturedB: Any?
    val capturedC: Any?

    constructor(capturedA: Any?, capturedB: Any?, capturedC: Any?, caseIndex: Int) : super(0) {
        this.caseIndex = caseIndex
        this.capturedA = capturedA
        this.capturedB = capturedB
        this.capturedC = capturedC
    }

    /**
     * This constructor always builds case 7. It stores the runtime, the feature name and the
     * callback in slots A, B and C, which is the order case 7 reads them.
     */
    constructor(j1: sdkcore.CoreRuntime, s: String, function: Function1<*, *>) : super(0) {
        caseIndex = 7
        capturedA = j1
        capturedB = s
        capturedC = function
    }

    /**
     * The result depends on the branch: a Type for case 0, a LazyEntry for 2, a certificate list
     * for 4 and 6, a TrackingWorker for 5, an upload status for 8, a message string for 9 and the
     * parse result otherwise. Cases 1, 3 and 7 return Unit.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
        0 -> {
            // Case 0 resolves the supertype held in A to a Java Class. It then looks for that
            // class among the reflected class's direct superclass and interfaces, and returns the
            // matching generic Type.
            val classifier = (capturedA as types.TypeModel).constructorModel().classifier()
            if (classifier !is symbols.ClassSymbol) throw ResolutionException("Supertype not a class: $classifier")
            val superClass = ReflectionSupport.javaClassOf(classifier) ?: throw ResolutionException("Unsupported superclass of ${capturedB as RootState}: $classifier")
            val jClassHolder = capturedC as ReflectedClass
            // The superclass is checked first, and genericSuperclass is returned because it keeps
            // the type arguments that the raw superClass lacks.
            if (jClassHolder.jClass.superclass == superClass) jClassHolder.jClass.genericSuperclass
            else {
                val interfaces = jClassHolder.jClass.interfaces
                // indexOf gives -1 when superClass is not a direct interface. The same index is
                // valid in genericInterfaces because both arrays list interfaces in declaration
                // order.
                val index = interfaces.indexOf(superClass)
                if (index >= 0) jClassHolder.jClass.genericInterfaces[index]
                else throw ResolutionException("No superclass of ${capturedB as RootState} in Java reflection for $classifier")
            }
        }
        1 -> {
            val config = capturedA as replay.ReplayConfiguration
            val holder = touch.TouchPrivacyHolder(config.touchPrivacy)
            val pbState = recorder.RecorderFeature.Companion
            val telemetry = capturedB as core.CoreInstance
            // The feature is built before the registry check, so it is constructed even when
            // registration is then skipped.
            val feature = recorder.RecorderFeature(telemetry, config.textAndInputPrivacy, config.touchPrivacy, holder, config.imagePrivacy, config.customMappers, config.customDetectors, config.customDrawableMappers, config.recordingOptions)
            val coreRef = registry.ReplayRegistry.currentCore
            val sdk = capturedC as core.CoreInstance
            // currentCore is a WeakReference, so a core that has been garbage-collected reads as
            // null here and the feature is registered again.
            val registeredCore = if (coreRef == null) null else coreRef.get() as core.CoreInstance?
            // Register only when no active core holds the feature yet
            if (registeredCore == null || !registeredCore.isActive()) {
                registry.ReplayRegistry.currentCore = WeakReference(sdk)
                sdk.registerFeature(feature)
            } else {
                val logger = sdk.logger()
                // When another active core already holds the feature, nothing is registered. One
                // message goes to maintainers and one to telemetry.
                logsupport.LogCalls.logToTargets(logger, 5, listOf(logging.Target.MAINTAINER), replay.ReplayMessages.alreadyEnabledMessage, null, null, 56,)
                logsupport.LogCalls.logToTargets(logger, 2, listOf(logging.Target.TELEMETRY), replay.ReplayMessages.alreadyEnabledTelemetryMessage, null, null, 56,)
            }
            Unit
        }
        2 -> {
            val scope = capturedA as scopes.LazyScope
            val store = (scope.resolutionContext.components as components.ComponentSet).store
            val loader = scopes.ScopeLoader(scope, capturedB as elements.ElementModel, capturedC as resolution.ResolveContext)
            // Case 2 returns a LazyEntry backed by the scope's store, with a ScopeLoader that
            // holds the scope, the element and the resolve context.
            storage.LazyEntry(store, loader)
        }
        3 -> {
            val view = capturedA as AbstractComposeView
            // Case 3 detaches cleanup from the view. It removes the detach listener from the view
            // and the R0_2 listener from the view's pooling state, and getOrCreateViewState
            // creates that state if it is absent.
            view.removeOnAttachStateChangeListener(capturedB as attach.DetachListener)
            val listener = capturedC as R0_2
            pooling.PoolingContainers.getOrCreateViewState(view).listeners.remove(listener)
            Unit
        }
        4 -> {
            val cleaner = (capturedA as tls.CertificatePins).chainCleaner
            var chain = capturedB as List<*>
            // Without a cleaner, the chain in B is returned as it is. With one, the chain is
            // cleaned for the host string in C. In both cases every element must be an
            // X509Certificate, or the cast in map throws.
            if (cleaner != null) chain = cleaner.clean(capturedC as String, chain)
            chain.map { it as X509Certificate }
        }
        5 -> workers.TrackingWorker(capturedA as tracking.TrackingSource, capturedB as core.CoreInstance, capturedC as scheduling.WorkScheduler)
        // Unlike case 4, case 6 requires a cleaner: the !! throws NullPointerException when
        // chainCleaner is null.
        6 -> (capturedA as tls.CertificatePins).chainCleaner!!.clean((capturedC as tls.Endpoint).url.host, (capturedB as tls.HandshakeInfo).certificates())
        7 -> {
            val runtime = capturedA as sdkcore.CoreRuntime
            // An unknown feature name makes case 7 do nothing and return Unit.
            val feature = runtime.features.get(capturedB as String) as sdkcore.FeatureScope?
            if (feature != null) {
                val lock = (feature.featureContextLock as ReadWriteLock).writeLock()
                val unit = TimeUnit.SECONDS
                val callback = capturedC as Function1<*, *>
                val update = featurecontext.ContextUpdateAction(feature, callback, runtime, capturedB as String)
                val telemetryTarget = logging.Target.TELEMETRY
                val userTarget = logging.Target.USER
                var tryLock = false
                try {
                    // The wait for the write lock lasts at most one second, so the update is never
                    // blocked indefinitely behind another holder.
                    tryLock = lock.tryLock(1, unit)
                } catch (e: InterruptedException) {
                    val targets = listOf(userTarget, telemetryTarget)
                    val message = sdkcore.LockFailureMessage(lock, 1)
                    logsupport.LogCalls.logToTargets(runtime.logger, 5, targets, message, e, null, 48,)
                    // This return exits invoke itself with Unit. The lock was never acquired, so
                    // unlock must not run.
                    return Unit
                }
                if (!tryLock) {
                    val targets = listOf(userTarget, telemetryTarget)
                    val message = sdkcore.LockFailureMessage(lock)
                    logsupport.LogCalls.logToTargets(runtime.logger, 5, targets, message, null, null, 56,)
                } else {
                    try {
                        // unlock sits in finally so the lock is released even if the update
                        // throws. This block is reached only when tryLock succeeded.
                        update.invoke()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            Unit
        }
        8 -> try {
            // Case 8 turns each failure into a status value instead of throwing.
            // UnknownHostException is caught before IOException, its superclass, so host-lookup
            // failures get their own message and status type.
            upload.DataUploader.executeUpload(capturedA as upload.DataUploader, capturedB as requests.UploadRequest)
        } catch (e: UnknownHostException) {
            logsupport.LogCalls.logToTarget(
                (capturedA as upload.DataUploader).logger,
                5,
                logging.Target.USER,
                messages.MessageLambda(4, capturedC as settings.UploadContext),
                e,
                false,
                null,
                48,
            )
            // Every error status is built with the same arguments (true, 0, the caught exception
            // and 2); only the status type differs.
            upload.DnsErrorStatus(true, 0, e, 2)
        } catch (e: IOException) {
            logsupport.LogCalls.logToTarget(
                (capturedA as upload.DataUploader).logger,
                5,
                logging.Target.USER,
                upload.UploadMessages.networkErrorMessage,
                e,
                false,
                null,
                48,
            )
            upload.NetworkErrorStatus(true, 0, e, 2)
        } catch (e: Throwable) {
            logsupport.LogCalls.logToTarget(
                (capturedA as upload.DataUploader).logger,
                5,
                logging.Target.USER,
                upload.UploadMessages.unknownErrorMessage,
                e,
                false,
                null,
                48,
            )
            upload.UnknownErrorStatus(true, 0, e, 2)
        }
        9 -> {
            // Case 9 builds a message that names the view's kind. Two fixed URLs map to AppLaunch
            // and Background, and any other URL maps to Custom; the session UUID comes from B.
            val viewUrl = (capturedC as events.ViewRecord).view.url
            val label =
                if (viewUrl == "com/datadog/application-launch/view") "AppLaunch"
                else if (viewUrl == "com/datadog/background/view") "Background"
                else "Custom"
            "Failed to track $label view in session with different UUID ${capturedB as String}"
        }
        else -> {
            // The else branch parses the byte stream in B using the extensions from the loader's
            // deserialization config.
            val extensions = ((capturedC as loading.PackageLoader).components.config as deserialization.DeserializationConfig).extensions
            (capturedA as serialization.Parser).parse(capturedB as ByteArrayInputStream, extensions)
        }
        }
    }
}
