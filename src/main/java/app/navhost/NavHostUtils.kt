/*
 * Collects unrelated helpers in one object: a Compose navigation host, hosts that bind a
 * ViewTarget to an Android View, timeout and cache policy helpers, bitmap decoding, JSON and enum
 * mapping, and slot-table draining. In navHostContent, the controller's back stack and visible
 * entries feed a seekable transition, which either animates to the newest entry or follows a
 * predictive back gesture. That transition shares the inPredictiveBack and progress state with the
 * transition spec, and with a z-index map that puts the entering screen above or below the leaving
 * one. The other helpers are stateless and depend only on their arguments.
 */
package app.navhost

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import androidx.activity.compose.PredictiveBackHandler
import androidx.collection.mutableObjectFloatMapOf
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import bounds.CallArguments
import builtins.ReservedNames
import com.bitmovin.media3.common.ParserException
import com.google.common.base.Preconditions.checkArgument
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import descriptors.ClassDeclaration
import descriptors.DateRangeMetadataSurrogateSerializer
import descriptors.Visibilities
import descriptors.VisibilityValue
import exif.ExifReader
import inlining.InlineClasses
import model.DeviceInfo
import naming.QualifiedNames
import network.DateRangeMetadata
import network.RequestInfo
import ads.model2.Estimate
import ads.model2.FixedPosition
import ads.model2.Limited
import ads.model2.PositionProvider
import proto.Level
import proto.Visibility
import runtime.ComposeEffects
import runtime.LayoutNodeTable
import target.ViewTarget
import timing.TimeoutSource
import types.UpperBound
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withTimeout

object NavHostUtils {
    /**
     * Index that drainRange treats as the root: when both the parent and the source group equal
     * it, draining stops.
     */
    const val defaultIndex = 0

    /**
     * Sentinel that toTimeoutPolicy compares each source field against; a field equal to it counts
     * as absent.
     */
    private const val unsetTimeoutUs = -9223372036854775807L

    @JvmStatic
    @Composable
    fun NavHost(
        controller: NavHostController,
        modifier: Modifier,
        contentAlignment: Alignment = Alignment.TopStart,
        enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        builder: NavGraphBuilder.() -> Unit,
    ) {
        // The graph is rebuilt only when the builder lambda instance changes. Its start
        // destination is the route "saferoute", and the graph itself has no route.
        val graph = remember(builder) {
            NavGraphBuilder(controller.navigatorProvider, "saferoute", null).apply(builder).build()
        }
        // Passes every argument straight through, so callers that already hold a NavGraph can call
        // navHostContent directly.
        navHostContent(
            controller, graph, modifier, contentAlignment, enterTransition, exitTransition, popEnterTransition, popExitTransition
        )
    }


    @JvmStatic
    @Composable
    fun navHostContent(
        controller: NavHostController,
        graph: NavGraph,
        modifier: Modifier,
        contentAlignment: Alignment,
        enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Fails fast with an IllegalStateException when no owner is provided, before the
        // controller is touched.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner"
        }
        // The store and graph are reassigned on every recomposition, so the controller always sees
        // the latest owner and graph.
        controller.setViewModelStore(viewModelStoreOwner.viewModelStore)
        controller.graph = graph

        // Without a ComposeNavigator the function returns here, so no screens and no DialogHost
        // are composed.
        val composeNavigator = controller.navigatorProvider
            .getNavigator<Navigator<*>>("composable") as? ComposeNavigator ?: return

        val currentBackStack by composeNavigator.backStack.collectAsState()
        var progress by remember { mutableFloatStateOf(0f) }
        var inPredictiveBack by remember { mutableStateOf(false) }

        // The gesture is enabled only with at least two entries, which guarantees the size - 2
        // index used while seeking. The flag is set on the first progress event, so a gesture that
        // emits nothing never enters the seeking path.
        PredictiveBackHandler(currentBackStack.size > 1) { backEvent ->
            progress = 0f
            try {
                backEvent.collect { event ->
                    inPredictiveBack = true
                    progress = event.progress
                }
                inPredictiveBack = false
                // Reached only when the gesture completes; popping the top entry then lets the
                // settled transition animate to the new top.
                currentBackStack.lastOrNull()?.let { entry -> composeNavigator.popBackStack(entry, false) }
            } catch (e: CancellationException) {
                // A cancelled gesture only clears the flag; the non-gesture effect then snaps the
                // seek back to the current entry.
                inPredictiveBack = false
            }
        }

        DisposableEffect(lifecycleOwner) {
            controller.setLifecycleOwner(lifecycleOwner)
            onDispose { }
        }

        val saveableStateHolder = rememberSaveableStateHolder()
        val allVisibleEntries by controller.visibleEntries.collectAsState()
        // Only entries whose destination belongs to the "composable" navigator are animated here;
        // dialog entries go to DialogHost.
        val visibleEntries = remember {
            derivedStateOf {
                allVisibleEntries.filter { entry -> entry.destination.navigatorName == "composable" }
            }
        }
        val backStackEntry = visibleEntries.value.lastOrNull()
        // Maps entry ids to z-index floats. It lives across recompositions so that each new target
        // is placed relative to the previous one.
        val zIndices = remember { mutableObjectFloatMapOf<String>() }

        if (backStackEntry != null) {
            val finalEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                remember(composeNavigator, popEnterTransition, enterTransition) {
                    {
                        // Choosing the transition at call time means a spec evaluated during a
                        // gesture uses the pop variants, even though the lambda is remembered.
                        if (inPredictiveBack) popEnterTransition(this) else enterTransition(this)
                    }
                }
            val finalExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                remember(composeNavigator, popExitTransition, exitTransition) {
                    {
                        if (inPredictiveBack) popExitTransition(this) else exitTransition(this)
                    }
                }
            val finalSizeTransform: AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform? =
                remember { { null } }

            // When the host leaves composition, every visible entry is marked complete so that
            // none stays in a transitioning state.
            DisposableEffect(true) {
                onDispose {
                    visibleEntries.value.forEach { entry -> composeNavigator.onTransitionComplete(entry) }
                }
            }

            // Created once from the first entry; later entries reach it only through animateTo,
            // snapTo or seekTo.
            val transitionState = remember { SeekableTransitionState(backStackEntry) }
            val transition = rememberTransition(transitionState, label = "entry")

            if (inPredictiveBack) {
                // Follows the back gesture by seeking towards the previous entry.
                LaunchedEffect(progress) {
                    // With three entries, index 1 is the entry under the top one. Seeking by
                    // progress, for example 0.4, shows 40% of the way to it.
                    val previousEntry = currentBackStack[currentBackStack.size - 2]
                    transitionState.seekTo(progress, previousEntry)
                }
            } else {
                LaunchedEffect(backStackEntry) {
                    if (transitionState.currentState != backStackEntry) {
                        transitionState.animateTo(backStackEntry)
                    } else {
                        // A cancelled back gesture leaves the seek part way, so it is returned to
                        // the current entry.
                        transitionState.snapTo(backStackEntry)
                    }
                }
            }

            val finalTransitionSpec: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ContentTransform =
                remember(zIndices, composeNavigator, finalEnter, finalExit, finalSizeTransform) {
                    {
                        // An unseen initial id gets z 0. Going forward from z 0 gives the target z
                        // 1, so it draws above; during a gesture it gets z -1, so it is revealed
                        // underneath.
                        val initialZIndex = zIndices.getOrPut(initialState.id) { 0f }
                        val targetZIndex = if (targetState.id == initialState.id) {
                            initialZIndex
                        } else if (inPredictiveBack) {
                            initialZIndex - 1f
                        } else {
                            initialZIndex + 1f
                        }
                        zIndices[targetState.id] = targetZIndex
                        ContentTransform(finalEnter(this), finalExit(this), targetZIndex, finalSizeTransform(this))
                    }
                }
            // Keys content by entry id, so two entries for the same destination still get separate
            // content slots.
            val contentKey: (NavBackStackEntry) -> Any = remember { { entry -> entry.id } }

            transition.AnimatedContent(
                modifier,
                transitionSpec = finalTransitionSpec,
                contentAlignment = contentAlignment,
                contentKey = contentKey,
            ) { targetEntry ->
                val currentEntry = if (inPredictiveBack) {
                    targetEntry
                } else {
                    // Outside a gesture, content is drawn only for an entry that is still visible.
                    // A target no longer in the list yields null and nothing is composed.
                    visibleEntries.value.lastOrNull { entry -> entry == targetEntry }
                }
                currentEntry?.LocalOwnersProvider(saveableStateHolder) {
                    (currentEntry.destination as ComposeNavigator.Destination).content(this, currentEntry)
                }
            }

            // Once the transition settles, completes the visible entries and drops stale z-indices.
            LaunchedEffect(transition.currentState, transition.targetState) {
                if (transition.currentState == transition.targetState) {
                    // Runs only once current and target states agree, meaning the animation or
                    // snap has finished.
                    visibleEntries.value.forEach { entry -> composeNavigator.onTransitionComplete(entry) }
                    // Keeps only the settled target's z-index, so the next transition starts from
                    // that value and stale ids do not pile up.
                    zIndices.removeIf { key, _ -> key != transition.targetState.id }
                }
            }
        }

        // A missing or differently typed dialog navigator yields null and skips DialogHost.
        val dialogNavigator = controller.navigatorProvider
            .getNavigator<Navigator<*>>("dialog") as? DialogNavigator

        if (dialogNavigator != null) {
            DialogHost(dialogNavigator)
        }
    }

    @JvmStatic
    @Composable
    fun AndroidViewHost(
        target: ViewTarget,
        modifier: Modifier = Modifier,
    ) {
        // Uses a plain empty View and delegates binding to the target's attach and detach.
        ViewHost(
            target,
            factory = { context -> View(context) },
            onAttach = { boundTarget, view -> boundTarget.attach(view) },
            onDetach = { boundTarget, view -> boundTarget.detach(view) },
            modifier = modifier,
        )
    }

    @JvmStatic
    @Composable
    fun ViewHost(
        target: ViewTarget,
        factory: (Context) -> View,
        onAttach: (ViewTarget, View) -> Unit,
        onDetach: (ViewTarget, View) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Holds the view handed to update, so that binding waits until AndroidView has created it.
        var view by remember { mutableStateOf<View?>(null) }
        AndroidView(
            factory = { context -> factory(context) },
            modifier = modifier,
            onReset = { },
            update = { updatedView -> view = updatedView }
        )
        view?.let { currentView ->
            // Keeps the target bound to the view for as long as both stay the same.
            LaunchedEffect(currentView, target) {
                onAttach(target, currentView)
                try {
                    awaitCancellation()
                } finally {
                    onDetach(target, currentView)
                }
            }
        }
    }

    @JvmStatic
    suspend fun <T> withTimeoutResult(
        delay: Long,
        block: suspend CoroutineScope.() -> Result<T>
    ): Result<T> {
        // Turns only a timeout into a failure result. Other exceptions from block, including
        // outside cancellation, still propagate. The delay is in milliseconds, as withTimeout
        // takes it.
        return try {
            withTimeout(delay, block)
        } catch (error: TimeoutCancellationException) {
            Result.failure(error)
        }
    }

    @JvmStatic
    fun toTimeoutPolicy(source: TimeoutSource): PositionProvider {
        val defaultTimeout = source.timeout
        // An explicit timeout wins outright, and every other field is ignored.
        if (defaultTimeout != unsetTimeoutUs) {
            return FixedPosition(defaultTimeout.microseconds)
        }

        // Stays null when none of first, end or fallback is set, and is then passed as null to the
        // chosen policy.
        var timeoutToEnableForwardSeekingUs: Duration? = null
        if (source.first != unsetTimeoutUs) {
            timeoutToEnableForwardSeekingUs = source.first.microseconds
        } else if (source.end != unsetTimeoutUs) {
            // Uses the span between start and end, clamped at zero. For example, start 2_000_000
            // and end 5_000_000 give 3_000_000 µs, which is 3 s; an end before the start gives 0.
            timeoutToEnableForwardSeekingUs =
                max(source.end - source.start, 0.toLong()).microseconds
        } else if (source.fallback != unsetTimeoutUs) {
            timeoutToEnableForwardSeekingUs = source.fallback.microseconds
        }

        val timeToFirstByteUs = source.limit
        // A set limit produces a Limited policy; otherwise the policy is Estimate. Both carry the
        // same forward-seeking value.
        if (timeToFirstByteUs != unsetTimeoutUs) {
            return Limited(
                timeToFirstByteUs.microseconds,
                timeoutToEnableForwardSeekingUs
            )
        } else {
            return Estimate(timeoutToEnableForwardSeekingUs)
        }
    }

    @JvmStatic
    fun Long.toByteChecked(): Byte {
        // Accepts only 0 through 255. For example, 256 shr 8 is 1 and fails, and -1 shr 8 stays -1
        // and fails. Failure throws IllegalArgumentException with the value in the message.
        checkArgument((this shr 8) == 0L, "out of range: %s", this)
        return this.toByte()
    }
    
    @JvmStatic
    fun <T : Comparable<T>> compareNullable(floatValue: T?, y: T?): Int {
        // The identity check also covers both values being null, which returns 0. Otherwise null
        // sorts before any non-null value.
        if (floatValue === y) {
            return 0
        }
        if (floatValue == null) {
            return -1
        } else
            if (y == null) {
            return 1
        }
        return floatValue.compareTo(y)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeSampledBitmap(data: ByteArray, length: Int, maxSize: Int): Bitmap {
        var decodeOptions: BitmapFactory.Options? = null
        // A maxSize of -1 skips sampling, and the image is decoded at full size with null options.
        if (maxSize != -1) {
            decodeOptions = BitmapFactory.Options()
            decodeOptions.inJustDecodeBounds = true
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, length, decodeOptions)
            var decodedDim =
                if (decodeOptions.outWidth > decodeOptions.outHeight) decodeOptions.outWidth else decodeOptions.outHeight
            decodeOptions.inJustDecodeBounds = false
            decodeOptions.inSampleSize = 1
            // Doubles the sample size until the longer side fits. For a 4000 px side and maxSize
            // 1000: 4000 becomes 2000 at size 2, then 1000 at size 4, and the loop stops.
            while (decodedDim > maxSize) {
                decodeOptions.inSampleSize *= 2
                decodedDim /= 2
            }
        }

        // Decode the bitmap.
        var bitmap = BitmapFactory.decodeByteArray(data, 0, length, decodeOptions)

        // Rotate the bitmap if EXIF metadata specifies an orientation.
        if (decodeOptions != null) {
            decodeOptions.inSampleSize = 1
        }
        if (bitmap != null) {
            // The orientation is read from the same bytes that were decoded.
            val exifReader = ByteArrayInputStream(data).use { inputStream ->
                ExifReader(inputStream)
            }
            val orientation = exifReader.rotationDegrees
            if (orientation != 0) {
                val matrix = Matrix()
                matrix.postRotate(orientation.toFloat())
                // Rotation happens after sampling, so the matrix is applied to the smaller bitmap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
        } else {
            // A null result from BitmapFactory means the bytes could not be decoded, and it is
            // reported as an exception instead of a null return.
            throw ParserException.a(IllegalStateException(), "Could not decode image data")
        }
        return bitmap
    }

    @JvmStatic
    fun toDescriptorVisibility(visibility: Visibility?): VisibilityValue =
        when (visibility) {
            // Each proto value maps to the descriptor value of the same name; null and any
            // unlisted value fall back to PRIVATE.
            Visibility.INTERNAL -> Visibilities.INTERNAL
            Visibility.PRIVATE -> Visibilities.PRIVATE
            Visibility.PRIVATE_TO_THIS -> Visibilities.PRIVATE_TO_THIS
            Visibility.PROTECTED -> Visibilities.PROTECTED
            Visibility.PUBLIC -> Visibilities.PUBLIC
            Visibility.LOCAL -> Visibilities.LOCAL
            else -> Visibilities.PRIVATE
        }

    @JvmStatic
    fun parseDevice(request: JsonObject): DeviceInfo {
        return try {
            // A missing key gives a null field through the safe call. Only the three caught
            // exception types are rewrapped as JsonParseException, with the cause kept.
            DeviceInfo(
                architecture = request["architecture"]?.asString,
                brand = request["brand"]?.asString,
                model = request["model"]?.asString
            )
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
    }

    @JvmStatic
    fun DateRangeMetadata.isCacheable(request: RequestInfo): Boolean {
        // Listed codes fall through to the no-store check; any other code is never cacheable.
        when (code) {
            200, 410, 414, 501, 203, 204 -> { } // Cacheable unless forbidden below.
            308, 404, 405 -> { }

            300, 301 -> { }
            // A 302 or 307 is cacheable only with some explicit freshness or scope: an Expires
            // header, a max-age, public or private.
            302, 307 -> if (headers["Expires"] == null &&
                cacheControl.maxAgeSeconds == -1 &&
                !cacheControl.isPublic &&
                !cacheControl.isPrivate
            ) {
                return false
            }

            else -> return false // Unknown response code.
        }
        // A no-store on either the response or the request forbids caching.
        return !cacheControl.noStore && !request.cacheControl.noStore
    }

    @JvmStatic
    fun toLevelIndex(l: Level?): Int {
        // Maps by ordinal: ordinal 1 gives 2, 2 gives 3 and 3 gives 4. Null, ordinal 0 and any
        // higher ordinal give 1.
        return when (l?.ordinal) {
            1 -> 2
            2 -> 3
            3 -> 4
            else -> 1
        }
    }

    @JvmStatic
    fun applyAlpha(alpha: Float, color: Color): Color {
        // NaN or values of 1 and above leave the color unchanged. Otherwise the alpha multiplies
        // the existing one; for example, 0.5 on a color with alpha 0.8 gives 0.4.
        return if (alpha.isNaN() || alpha >= 1f) {
            color
        } else {
            color.copy(alpha = color.alpha * alpha)
        }
    }

    /**
     * Drains groups from top of the stack until we have drained all groups for the given source group
     * index.
     */
    @JvmStatic
    fun LayoutNodeTable.drainRange(composer: ComposeEffects, sourceGroup: Int) {
        // Stops once the source group lies strictly inside the current parent's range, or when
        // both are at the root index.
        while (!(sourceGroup > parent && sourceGroup < currentGroupEnd
            || parent == defaultIndex && sourceGroup == defaultIndex)
        ) {
            skipToGroupEnd()
            // Moving up on the composer only when leaving a node keeps its node position in step
            // with the table.
            if (isNode(this.parent)) {
                composer.up() // node up
            }
            this.endGroup()
        }
    }

    /**
     * Returns true for an inline class other than the reserved one, or for a type parameter whose
     * upper bound satisfies this check.
     */
    @JvmStatic
    fun UpperBound.isRecursiveSupertype(): Boolean {
        // A null classifier falls through to the cast below, which yields null and returns false.
        val classifier = this.typeConstructor().classifier()
        if (classifier == null ||
            !InlineClasses.isInlineClass(classifier) ||
            QualifiedNames.of(classifier as ClassDeclaration) == ReservedNames.excludedName
        ) {
            val typeParameter = this.typeConstructor().classifier() as? DateRangeMetadataSurrogateSerializer
            // Recurses on the type parameter's upper bound, so a chain of type parameters is
            // followed until a classifier either qualifies or fails.
            if (typeParameter == null || !CallArguments.upperBoundOf(typeParameter).isRecursiveSupertype()) {
                return false
            }
        }
        return true
    }
}
