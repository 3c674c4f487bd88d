@file:JvmName("AppHelpersKt")
@file:JvmMultifileClass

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

/**
 * Percent and End need contentDuration and throw on null. Start (the pre-roll) resolves to 0.0
 * and End (the post-roll) to the full duration, matching the "pre" and "post" labels in
 * offsetToString. For example, Percent 0.25 of 600.0 gives 150.0.
 */
fun createAd(adBreak: AdBreakStub, contentDuration: Double?, supportsVast: Boolean): AdBreakProvider {
    val events = adBreak.trackingEvents
    val time = adBreak.time
    val payload = adBreak.payload
    // The id comes from breakId, then payload id, then a fresh random UUID. A break with neither
    // gets a different id on every call.
    val id = adBreak.breakId ?: payload?.id ?: UUID.randomUUID().toString()
    val offsetSecs = toOffsetSeconds(time, contentDuration)
    return if (supportsVast) {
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

/**
 * Maps one to one in input order, by impression type.
 */
/**
 * String primitives keep their raw content without quotes. Every other element uses its JSON text,
 * so 5 becomes "5" and JsonNull becomes "null". Key order follows the input map.
 */
/**
 * Percent is scaled and truncated, so 0.255 becomes "25%". ExplicitTime throws, which means
 * createAd with supportsVast fails for such breaks, while the other path gets an infinite offset.
 */
/**
 * A blank url yields "", not the url. Otherwise "?" is always appended, so "img.png" with 300
 * becomes "img.png?height=300".
 */
/**
 * The prefix must match whole segments. "a.b.c" relative to "a" gives "b.c", an equal name gives
 * ROOT, and "ab" relative to "a" is returned unchanged. A root prefix also leaves the name
 * unchanged.
 */
fun QualifiedName.relativeTo(prefix: QualifiedName): QualifiedName {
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
 * Picks the standard lazy implementation that matches the requested thread-safety mode.
 */
/**
 * Defaults to the synchronized implementation.
 */
/**
 * With no view, a single key returns the map's own entry, which is null if the key is absent.
 * Several keys merge into a new ResultSet, and an empty key array yields null. With a view,
 * merging happens into that same instance.
 */
abstract class AppHelpers {
}
