/*
 * Collects unrelated helpers: Compose code that hosts navigation dialogs and draws a loading
 * spinner and a section card; converters that turn ad-break stubs into ad-break providers,
 * tracking events and offset values; and small utilities for JSON maps, quoted keys, image URLs,
 * tooltips, qualified names, lazy values and result-set merging. In the dialog host,
 * showDialogHost and renderDialogDestinations share one snapshot list of entries, which lifecycle
 * observers add to and remove from, and the host draws one Dialog per entry in it. In the ad path,
 * createAd calls toOffsetSeconds, offsetToString and mapTrackingEvents. The file-level suppression
 * lets it reference declarations that are otherwise not visible, such as LocalOwnersProvider and
 * the stdlib lazy implementations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import ads.events.AdTrackingEvent
import ads.events.BreakEnd
import ads.events.BreakStart
import ads.events.Error
import ads.manager.DefaultImaAdBreak
import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.AdBreakProvider
import ads.model2.DefaultAdBreak
import ads.vast.model.AdBreakPayloadStub
import ads.vast.model.AdBreakStub
import ads.vast.model.End
import ads.vast.model.ExplicitTime
import ads.vast.model.ImpressionType
import ads.vast.model.Percent
import ads.vast.model.Seconds
import ads.vast.model.Start
import ads.vast.model.TrackingEvent
import app.model2.CardSize
import catalog.ImageOrientation
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SectionStyle
import futures.FutureListener
import futures.FutureWaiter
import futures.PendingFuture
import imagerequest.ImageLoadRequest
import imageui.RemoteImage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import names.QualifiedName
import pages.PageRow
import results.ResultSet
import theme.appColors
import tooltip.TooltipApi26
import tooltip.TooltipHandler
import java.util.UUID
import kotlin.time.DurationUnit

const val DEFAULT_INDEX = 0

@Composable
fun showDialogHost(navigator: DialogNavigator) {
    // Keeps saved state per back-stack entry, so a dialog's saveable state survives while its
    // entry stays on the stack.
    val stateHolder = rememberSaveableStateHolder()
    val backStackEntries by navigator.backStack.collectAsState()
    val isInspecting = LocalInspectionMode.current
    // Only entries that have reached STARTED are shown, unless in inspection mode
    val renderedBackStack = remember(backStackEntries) {
        // Rebuilt whenever the navigator's back stack changes; between changes, the observers in
        // renderDialogDestinations edit this same list.
        mutableStateListOf<NavBackStackEntry>().apply {
            addAll(backStackEntries.filter { isInspecting || it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) })
        }
    }
    // Observers registered here add entries on ON_START and remove them on ON_STOP, so a dialog
    // appears or hides without the back stack itself changing.
    renderDialogDestinations(renderedBackStack, backStackEntries)

    val transitionsInProgress by navigator.transitionInProgress.collectAsState()
    // Holds the entries whose Dialog is currently in composition, so the effect below does not
    // complete a transition for a dialog that is still on screen.
    val dialogsToDispose = remember { mutableStateListOf<NavBackStackEntry>() }
    renderedBackStack.forEach { entry ->
        val destination = entry.destination as DialogNavigator.Destination
        Dialog(
            onDismissRequest = { navigator.dismiss(entry) },
            properties = destination.dialogProperties
        ) {
            // The entry is recorded when its Dialog enters composition. onTransitionComplete is
            // called only when the Dialog leaves, so the navigator finishes a pop only after the
            // dialog's content is gone.
            DisposableEffect(entry) {
                dialogsToDispose.add(entry)
                onDispose {
                    navigator.onTransitionComplete(entry)
                    dialogsToDispose.remove(entry)
                }
            }
            // Gives the destination content the entry's lifecycle, ViewModel store and saved-state
            // owners, with its saveable state held by stateHolder.
            entry.LocalOwnersProvider(stateHolder) {
                destination.content(entry)
            }
        }
    }

    // Completes transitions for entries that are neither on the back stack nor shown. For example,
    // an entry popped before it reached STARTED never composes a Dialog, so no onDispose would
    // complete it.
    LaunchedEffect(transitionsInProgress, dialogsToDispose) {
        transitionsInProgress.forEach { entry ->
            if (!navigator.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                navigator.onTransitionComplete(entry)
            }
        }
    }
}

@Composable
fun renderDialogDestinations(
    renderedBackStack: SnapshotStateList<NavBackStackEntry>,
    backStackEntries: List<NavBackStackEntry>
) {
    val isInspecting = LocalInspectionMode.current
    // One effect per entry, keyed on its lifecycle, so the observer is replaced only when the
    // entry's lifecycle object changes.
    backStackEntries.forEach { entry ->
        DisposableEffect(entry.lifecycle) {
            // Keeps the rendered list in step with the entry's STARTED/STOPPED state
            val observer = LifecycleEventObserver { _, event ->
                if (isInspecting && entry !in renderedBackStack) {
                    renderedBackStack.add(entry)
                }
                if (event == Lifecycle.Event.ON_START && entry !in renderedBackStack) {
                    renderedBackStack.add(entry)
                }
                // Removing on ON_STOP hides the dialog while its entry can still sit on the back
                // stack.
                if (event == Lifecycle.Event.ON_STOP) {
                    renderedBackStack.remove(entry)
                }
            }
            entry.lifecycle.addObserver(observer)
            // The observer is removed when the entry leaves the back stack, so a stale observer
            // cannot edit the list.
            onDispose {
                entry.lifecycle.removeObserver(observer)
            }
        }
    }
}

@Composable
fun renderHeaderBar() {
    // Fills all the space it is given and centres a themed circular progress indicator.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = appColors().progressIndicator)
    }
}

@Composable
fun renderSectionItem(
    modifier: Modifier,
    item: PageItem,
    section: ListSection,
    onClick: () -> Unit
) {
    // Stays null until the image area has been laid out; RemoteImage receives null on the first
    // pass.
    var sectionImgRequest by remember { mutableStateOf<ImageLoadRequest?>(null) }
    val context = LocalContext.current
    // The card has a fixed size of 820 by 205 dp. The caller's modifier is applied only to the
    // padded row box below.
    Box(
        modifier = Modifier
            .size(820.dp, 205.dp)
            .background(appColors().cardBackground, RoundedCornerShape(3))
    ) {
        val imgModel = section.imgModel
        // The image is drawn when the URL is neither null nor empty; otherwise the alt text is
        // shown, or nothing at all when imgModel is null.
        if (!imgModel?.url.isNullOrEmpty()) {
            // The request is built once the image area has been laid out
            RemoteImage(
                sectionImgRequest,
                "",
                Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { coordinates ->
                        sectionImgRequest = ImageLoadRequest(context, section.imgModel?.url, coordinates.size)
                    },
                ContentScale.Crop
            )
        } else {
            val cardText = imgModel?.altText ?: ""
            Text(
                text = cardText,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 454.dp, end = 197.5.dp),
                color = appColors().cardText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // The row is drawn only when the section has at least one item.
        if (section.itemCount > 0) {
            Box(modifier = modifier.padding(start = 25.5.dp, top = 20.dp)) {
                PageRow(
                    showTitle = true,
                    item = item,
                    size = CardSize.MEDIUM,
                    orientation = ImageOrientation.LANDSCAPE,
                    style = SectionStyle.DEFAULT,
                    enabled = true,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Converts a break time into seconds. Seconds gives its duration, Percent gives the content
 * duration times value (600 s at 0.25 gives 150.0), Start gives the whole content duration, End
 * gives 0.0, and ExplicitTime gives positive infinity. Percent and Start throw
 * NullPointerException when contentDuration is null.
 */
fun toOffsetSeconds(time: AdBreakPayloadStub, contentDuration: Double?): Double {
    return when (time) {
        is Seconds -> time.duration.toDouble(DurationUnit.SECONDS)
        is Percent -> contentDuration!! * time.value
        Start -> contentDuration!!
        End -> 0.0
        is ExplicitTime -> Double.POSITIVE_INFINITY
    }
}

fun createAd(adBreak: AdBreakStub, contentDuration: Double?, supportsVast: Boolean): AdBreakProvider {
    val events = adBreak.trackingEvents
    val time = adBreak.time
    val payload = adBreak.payload
    // The id is the break's id, else the payload's id, else a random UUID, so repeated calls on a
    // stub with neither id give different ids.
    val id = adBreak.breakId ?: payload?.id ?: UUID.randomUUID().toString()
    // Computed before the branch, so a null duration with Percent or Start fails on both paths.
    val offsetSecs = toOffsetSeconds(time, contentDuration)
    return if (supportsVast) {
        // offsetToString throws for ExplicitTime, so an ExplicitTime break can be built only when
        // supportsVast is false.
        val offsetVal = offsetToString(time)
        DefaultImaAdBreak(
            id,
            offsetSecs,
            offsetVal,
            AdTag("", AdTagType.Vast),
            events.mapTrackingEvents()
        )
    } else {
        DefaultAdBreak(
            id,
            offsetSecs,
            emptyList(),
            null,
            events.mapTrackingEvents()
        )
    }
}

fun List<TrackingEvent>.mapTrackingEvents(): List<AdTrackingEvent> {
    // Maps one to one, keeping the order and each event's URL.
    return map {
         when (it.type) {
             ImpressionType.START -> BreakStart(it.url)
             ImpressionType.END -> BreakEnd(it.url)
             ImpressionType.ERROR -> Error(it.url)
        }
    }
}

/**
 * String primitives become their raw content without quotes. Every other element becomes its JSON
 * text, so the number 5 becomes "5", JsonNull becomes "null" and objects become serialized JSON.
 * Keys keep their insertion order.
 */
fun toStringMap(renderedObjMap: LinkedHashMap<String, JsonElement>): Map<String, String> {
    return renderedObjMap.map { mapEntry ->
        val value = mapEntry.value
        mapEntry.key to if (value is JsonPrimitive && value.isString) {
            value.contentOrNull ?: ""
        } else {
            value.toString()
        }
    }.toMap()
}

// Writes the key in double quotes, percent-encoding line breaks and quotes
fun appendEscapedKey(key: String, builder: StringBuilder) {
    builder.append('"')
    // Only newline, carriage return and double quote are replaced, so the key a"b is written as
    // "a%22b" and every other character passes through unchanged.
    for (index in key.indices) {
        when (val current = key[index]) {
             '\n' -> builder.append("%0A")
             '\r' -> builder.append("%0D")
             '\"' -> builder.append("%22")
             else -> builder.append(current)
        }
    }
    builder.append('"')
}

/**
 * Produces the string form of a break offset. Seconds of 30 gives "30.0". Percent 0.257 gives
 * "25%", because the value is truncated after scaling by 100. Start gives "post", End gives "pre",
 * and ExplicitTime throws.
 */
fun offsetToString(time: AdBreakPayloadStub): String {
    return when (time) {
        is Seconds -> time.duration.toDouble(DurationUnit.SECONDS).toString()
        is Percent -> "${(time.value * 100).toInt()}%"
        Start -> "post"
        End -> "pre"
        is ExplicitTime -> throw UnsupportedOperationException("AdOpportunity scheduling is not supported")
    }
}

fun appendHeightParam(height: Int, url: String): String {
    // A blank URL yields an empty string rather than a URL with a parameter.
    if (url.isBlank()) {
        return ""
    }
    val params = ArrayList<String>()
    params.add("height=$height")
    if (params.isEmpty()) {
        return url
    }
    // Appends "?height=N"; for example, 480 and "img.png" give "img.png?height=480".
    return url + "?" + params.joinToString("&")
}

@SuppressLint("ObsoleteSdkInt")
fun View.setTooltipText(label: CharSequence?) {
    // From API 26 the call goes to TooltipApi26; older versions use TooltipHandler below.
    if (Build.VERSION.SDK_INT >= 26) {
        TooltipApi26.setTooltipText(this, label)
    } else {
        // A pending handler anchored to this view is cleared before the label is applied.
        TooltipHandler.pendingHandler?.let {
            if (it.anchor === this) {
                TooltipHandler.setPendingHandler(null)
            }
        }
        // An empty or null label hides this view's active tooltip and removes its long-click and
        // hover listeners.
        if (TextUtils.isEmpty(label)) {
            TooltipHandler.activeHandler?.let {
                if (it.anchor === this) {
                    it.hide()
                }
            }
            setOnLongClickListener(null)
            isLongClickable = false
            setOnHoverListener(null)
        } else {
            // Any other label creates a new TooltipHandler for this view and label.
            TooltipHandler(this, label)
        }
    }
}

fun QualifiedName.relativeTo(prefix: QualifiedName): QualifiedName {
    // Strips the prefix and its dot: a.b.c relative to a.b gives c, and a name equal to the prefix
    // gives ROOT. A root prefix or an unrelated name leaves the name unchanged, and a.bc relative
    // to a.b is also unchanged because the next character is not a dot.
    if (this == prefix || prefix.isRoot() ||
        asString().startsWith(prefix.asString()) && asString()[prefix.asString().length] == '.') {
        return if (!prefix.isRoot()) {
            if (this == prefix) QualifiedName.ROOT else QualifiedName(asString().substring(prefix.asString().length + 1))
        } else {
            this
        }
    }
    return this
}

/**
 * True only for banner-sized sections with landscape images that also have an image model.
 */
fun ListSection.isLandscapeBanner() = feedSize == CardSize.BANNER &&
        feedImgOrientation == ImageOrientation.LANDSCAPE &&
        imgModel != null

fun <T> createLazyByMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    // Returns the stdlib lazy implementation that matches each thread-safety mode.
    return when (mode) {
         LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
         LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
         LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
}

fun <T> createLazy(initializer: () -> T): Lazy<T> {
    // Always synchronized, the same default that lazy uses.
    return SynchronizedLazyImpl(initializer)
}

fun mergeByKeys(
   resultSetView: ResultSet?,
   filterKeys: Array<String>?,
   results: Map<String, ResultSet>
): ResultSet? {
   // With no view, a single key returns the stored result set itself, several keys merge each
   // lookup into a new ResultSet, and a null or empty key array gives null. With a view, keys are
   // merged into that same object, which is mutated and returned. Lookups for missing keys pass
   // null to merge.
   return when {
      resultSetView == null -> when {
         filterKeys == null -> null
         filterKeys.size == 1 -> results[filterKeys[0]]
         filterKeys.size > 1 -> ResultSet().apply {
            for (key in filterKeys) {
               merge(results[key])
            }
         }
         else -> resultSetView
      }
      filterKeys != null && filterKeys.size == 1 -> resultSetView.apply {
         merge(results[filterKeys[0]])
      }
      filterKeys != null && filterKeys.size > 1 -> resultSetView.apply {
         for (key in filterKeys) {
            merge(results[key])
         }
      }
      else -> resultSetView
   }
}

/**
 * Holds no state. All six members are abstract, so every behaviour comes from a subclass.
 */
abstract class AppHelpers {
    abstract fun compareAndSetListener(future: PendingFuture, expect: FutureListener?, update: FutureListener?): Boolean

    abstract fun compareAndSetValue(future: PendingFuture, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiter(future: PendingFuture, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    abstract fun resolve(name: String, items: List<Any?>): List<Any?>

    abstract fun setNextWaiter(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun setWaiterThread(waiter: FutureWaiter, thread: Thread?)
}
