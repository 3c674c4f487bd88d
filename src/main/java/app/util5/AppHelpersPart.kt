/*
 * Holds Compose helpers for dialog back-stack rendering and a section card, conversion of VMAP
 * ad-break timing and tracking events into break objects, and small helpers for JSON maps, quoted
 * keys, image urls, tooltips, lazies and merging result sets. createAd is the one chain of calls
 * here. It resolves the break's AdPayload to seconds with toOffsetSeconds, labels it with
 * offsetToString and converts its events with mapTrackingEvents, then picks an IMA or a plain
 * break. renderDialogDestinations shares one SnapshotStateList with its caller and adds or removes
 * entries as their lifecycles start and stop. FutureAtomicHelper declares compare-and-set and
 * waiter-link operations on futures and leaves their implementation to subclasses.
 */
@file:JvmName("AppHelpersKt")
@file:JvmMultifileClass

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import ads.events.AdItem
import ads.events.BreakEnd
import ads.events.BreakStart
import ads.events.Error
import ads.vast.model.AdPayload
import ads.vast.model.End
import ads.vast.model.ExplicitTime
import ads.vast.model.Percent
import ads.vast.model.Seconds
import ads.vast.model.Start
import ads.vast.model.TrackingEvent
import ads.vast.model.TrackingEventType
import kotlin.time.DurationUnit
import android.annotation.SuppressLint
import android.os.Build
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
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.model2.CardSize
import app.model2.Format
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SectionStyle
import androidx.appcompat.widget.TooltipCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import futures.AtomicHolder
import futures.Listeners
import futures.Node
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import pages.PageRow
import results.ResultSet
import app.theme.appColors

const val DEFAULT_INDEX = 0

/**
 * Helpers called as AppHelpers.x(...): section cards and the dialog host, ad break offsets and
 * ads, image urls, tooltips, lazies and merged result sets.
 */
object AppHelpers {
    @Composable
    @JvmStatic
    fun showDialogHost(navigator: DialogNavigator) {
        // navigation-compose's dialog host: each back stack entry that has reached STARTED is shown
        // in its own Dialog, and an entry is marked complete when its dialog leaves the composition.
        DialogHost(navigator)
    }

    @Composable
    @JvmStatic
    fun renderDialogDestinations(
        renderedBackStack: SnapshotStateList<NavBackStackEntry>,
        backStackEntries: List<NavBackStackEntry>
    ) {
        // This is read during composition and captured by the observer, because a composition
        // local's current value can only be read from composable code and not inside the lifecycle
        // callback.
        val isInspecting = LocalInspectionMode.current
        // There is one effect per entry, keyed on its lifecycle. When an entry drops out of
        // backStackEntries, its effect is disposed and the observer removed, so that entry stops
        // changing renderedBackStack.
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
                    // ON_STOP removes the entry, and remove does nothing when the entry is absent.
                    if (event == Lifecycle.Event.ON_STOP) {
                        renderedBackStack.remove(entry)
                    }
                }
                // addObserver replays the events up to the current state, so an entry that is
                // already STARTED receives ON_START here and is added at once.
                entry.lifecycle.addObserver(observer)
                onDispose {
                    entry.lifecycle.removeObserver(observer)
                }
            }
        }
    }

    @Composable
    @JvmStatic
    fun renderHeaderBar() {
        // Shows only a centered progress indicator that fills the available space.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = appColors().progressIndicator)
        }
    }

    @Composable
    @JvmStatic
    fun renderSectionItem(
        modifier: Modifier,
        item: PageItem,
        section: ListSection,
        onClick: () -> Unit
    ) {
        // The request is kept across recompositions. Each layout pass builds a new one sized to
        // the laid-out pixels, and setting it recomposes the card.
        var sectionImgRequest by remember { mutableStateOf<ImageRequest?>(null) }
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .size(820.dp, 205.dp)
                .background(appColors().cardBackground, RoundedCornerShape(3))
        ) {
            val imgModel = section.backgroundImage
            // An image is drawn only for a non-empty url. A null image or an empty url falls back
            // to the image's alt text, or to an empty string when the image itself is null.
            if (!imgModel?.url.isNullOrEmpty()) {
                // The request is built once the image area has been laid out
                AsyncImage(
                    sectionImgRequest,
                    "",
                    Modifier
                        .fillMaxSize()
                        .onGloballyPositioned { coordinates ->
                            sectionImgRequest = ImageRequest.Builder(context).data(section.backgroundImage?.url)
                                .size(coordinates.size.width, coordinates.size.height).build()
                        },
                    contentScale = ContentScale.Crop
                )
            } else {
                val cardText = imgModel?.alt ?: ""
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
            // The row is drawn only when the section has items. The modifier passed in applies to
            // this inner box, not to the card, whose size is fixed at 820 by 205 dp.
            if (section.totalItems > 0) {
                Box(modifier = modifier.padding(start = 25.5.dp, top = 20.dp)) {
                    PageRow(
                        showTitle = true,
                        item = item,
                        size = CardSize.MEDIUM,
                        orientation = Format.LANDSCAPE,
                        style = SectionStyle.DEFAULT,
                        enabled = true,
                        onClick = onClick
                    )
                }
            }
        }
    }

    /**
     * Percent and End need contentDuration and throw on null. Start (the pre-roll) resolves to 0.0
     * and End (the post-roll) to the full duration, matching the "pre" and "post" labels in
     * offsetToString. For example, Percent 0.25 of 600.0 gives 150.0.
     */
    @JvmStatic
    fun toOffsetSeconds(time: AdPayload, contentDuration: Double?): Double {
        // ExplicitTime resolves to positive infinity, which is larger than any finite content
        // position, whereas offsetToString throws for it. Seconds convert directly, so 30 seconds
        // gives 30.0.
        return when (time) {
            is Seconds -> time.duration.toDouble(DurationUnit.SECONDS)
            is Percent -> contentDuration!! * time.value
            Start -> 0.0
            End -> contentDuration!!
            is ExplicitTime -> Double.POSITIVE_INFINITY
        }
    }

    @JvmStatic
    fun List<TrackingEvent>.mapTrackingEvents(): List<AdItem> {
        // Maps events one to one and keeps their order. Each event's type picks the result class,
        // and every result carries the event's url.
        return map {
             when (it.event) {
                 TrackingEventType.BreakStart -> BreakStart(it.url)
                 TrackingEventType.BreakEnd -> BreakEnd(it.url)
                 TrackingEventType.Error -> Error(it.url)
            }
        }
    }

    @JvmStatic
    fun offsetToString(time: AdPayload): String {
        // Seconds print as a Double such as "30.0". A percent is truncated to a whole number, so
        // 0.255 gives "25%".
        return when (time) {
            is Seconds -> time.duration.toDouble(DurationUnit.SECONDS).toString()
            is Percent -> "${(time.value * 100).toInt()}%"
            Start -> "pre"
            End -> "post"
            is ExplicitTime -> throw UnsupportedOperationException("AdOpportunity scheduling is not supported")
        }
    }

    /**
     * The break of one VMAP ad break (app/ads2/GalveZoHelper's VMAP items): an IMA break when the
     * item plays with IMA, else a Bitmovin break. The id is the break id, then the source id, then
     * a fresh UUID.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createAd(adBreak: ads.vast.model.AdBreak, contentDuration: Double?, supportsVast: Boolean): ads.model2.AdBreakProvider {
        val events = adBreak.trackingEvents
        val time = adBreak.timeOffset
        // A break with neither a break id nor a source id gets a new random id on every call.
        val id = adBreak.breakId ?: adBreak.source?.id ?: java.util.UUID.randomUUID().toString()
        // This is computed before the branch, so Percent or End without a content duration throws
        // NullPointerException for both kinds of break.
        val offsetSecs = toOffsetSeconds(time, contentDuration)
        return if (supportsVast) {
            // Only this branch calls offsetToString, so an ExplicitTime offset throws
            // UnsupportedOperationException here. The other branch gets an infinite offset for the
            // same input instead.
            ads.manager.DefaultImaAdBreak(id, offsetSecs, offsetToString(time), ads.model.AdTag("", ads.model.AdTagType.Vast), events.mapTrackingEvents() as List<String>)
        } else {
            ads.model2.DefaultAdBreak(id, offsetSecs, emptyList<Any>(), null, events.mapTrackingEvents())
        }
    }
    @JvmStatic
    fun toStringMap(renderedObjMap: LinkedHashMap<String, JsonElement>): Map<String, String> {
        return renderedObjMap.map { mapEntry ->
            val value = mapEntry.value
            // String primitives give their raw content without quotes. Every other element,
            // including numbers, booleans, JSON null and nested objects, keeps its JSON text, so
            // the number 5 gives "5" and an object keeps its braces. Keys stay in the input order.
            mapEntry.key to if (value is JsonPrimitive && value.isString) {
                value.contentOrNull ?: ""
            } else {
                value.toString()
            }
        }.toMap()
    }

    // Writes the key in double quotes, percent-encoding line breaks and quotes
    @JvmStatic
    fun appendEscapedKey(key: String, builder: StringBuilder) {
        // For example, a"b becomes "a%22b", quotes included. All other characters, backslashes
        // among them, pass through unchanged.
        builder.append('"')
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

    @JvmStatic
    fun appendHeightParam(height: Int, url: String): String {
        // A blank url gives an empty string rather than a url with only the parameter.
        if (url.isBlank()) {
            return ""
        }
        val params = ArrayList<String>()
        params.add("height=$height")
        if (params.isEmpty()) {
            return url
        }
        // The parameter is always joined with "?", so "img.jpg" with height 300 gives
        // "img.jpg?height=300".
        return url + "?" + params.joinToString("&")
    }

    @SuppressLint("ObsoleteSdkInt")
    @JvmStatic
    fun View.setTooltipText(label: CharSequence?) {
        // From API 26 the framework's own tooltip property on the view is set directly.
        if (Build.VERSION.SDK_INT >= 26) {
            tooltipText = label
        } else {
            // An empty or null label hides this view's visible tooltip and drops its long-click and
            // hover listeners; appcompat's handler does this below API 26.
            TooltipCompat.setTooltipText(this, label)
        }
    }

    /** A banner-size, landscape section with a background image. */
    @JvmStatic
    fun isLandscapeBanner(section: ListSection): Boolean =
        section.cardSize == CardSize.BANNER && section.format == Format.LANDSCAPE &&
            section.backgroundImage != null

    @JvmStatic
    fun <T> createLazyByMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
        // Delegates to Kotlin's lazy, where the mode chooses SYNCHRONIZED, PUBLICATION or NONE
        // locking for the first access.
        return lazy(mode, initializer)
    }

    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> {
        // Uses the default synchronized mode, so the initializer runs at most once even when the
        // first reads happen at the same time.
        return lazy(initializer)
    }

    @JvmStatic
    fun mergeByKeys(
       resultSetView: ResultSet?,
       filterKeys: Array<String>?,
       results: Map<String, ResultSet>
    ): ResultSet? {
       // With no view, a single key returns that key's own set, which may be null, while several
       // keys merge into a fresh ResultSet. With a view, the keys' sets merge into the view
       // itself, which is changed and returned. Null or empty keys return the view unchanged, or
       // null when there is no view.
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
          // This mutates the caller's resultSetView in place rather than merging into a copy.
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
}

/**
 * Each of the three compare-and-set methods takes an AtomicHolder with an expected and a new value
 * for its listeners, value or waiter, and reports whether the swap took place.
 */
abstract class FutureAtomicHelper {
    abstract fun compareAndSetListener(future: AtomicHolder, expect: Listeners?, update: Listeners?): Boolean

    abstract fun compareAndSetValue(future: AtomicHolder, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiter(future: AtomicHolder, expect: Node?, update: Node?): Boolean

    abstract fun resolve(name: String, items: List<Any?>): List<Any?>

    /**
     * Writes a waiter's next link with no expected value, unlike the compare-and-set methods.
     */
    abstract fun setNextWaiter(waiter: Node, next: Node?)

    /**
     * Sets or clears a waiter's thread, and a null thread clears it.
     */
    abstract fun setWaiterThread(waiter: Node, thread: Thread?)
}
