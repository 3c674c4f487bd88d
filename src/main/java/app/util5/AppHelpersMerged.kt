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
import ads.events.AdItem
import ads.events.BreakEnd
import ads.events.BreakStart
import ads.events.Error
import ads.manager.DefaultImaAdBreak
import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.AdBreakProvider
import ads.model2.DefaultAdBreak
import ads.vast.model.AdBreak
import ads.vast.model.AdPayload
import ads.vast.model.End
import ads.vast.model.ExplicitTime
import ads.vast.model.Percent
import ads.vast.model.Seconds
import ads.vast.model.Start
import ads.vast.model.TrackingEvent
import ads.vast.model.TrackingEventType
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
import kotlin.reflect.jvm.internal.impl.name.FqName
import pages.PageRow
import results.ResultSet
import app.theme.appColors
import java.util.UUID
import kotlin.time.DurationUnit

/**
 * Members of the R8-merged AppHelpers that need classes no file holds yet (the VMAP ad break model,
 * DefaultImaAdBreak, kotlin-reflect's FqName), moved here unchanged from AppHelpers.kt so that the
 * others build. Left out of the build.
 */
object AppHelpersMerged {
    /**
     * Percent and Start need contentDuration and throw on null. Start resolves to the full duration
     * and End to 0.0, matching the "post" and "pre" labels in offsetToString. For example, Percent
     * 0.25 of 600.0 gives 150.0.
     */
    @JvmStatic
    fun toOffsetSeconds(time: AdPayload, contentDuration: Double?): Double {
        return when (time) {
            is Seconds -> time.duration.toDouble(DurationUnit.SECONDS)
            is Percent -> contentDuration!! * time.value
            Start -> contentDuration!!
            End -> 0.0
            is ExplicitTime -> Double.POSITIVE_INFINITY
        }
    }

    @JvmStatic
    fun createAd(adBreak: AdBreak, contentDuration: Double?, supportsVast: Boolean): AdBreakProvider {
        val events = adBreak.trackingEvents
        val time = adBreak.timeOffset
        val payload = adBreak.source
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
    @JvmStatic
    fun List<TrackingEvent>.mapTrackingEvents(): List<AdItem> {
        return map {
             when (it.event) {
                 TrackingEventType.BreakStart -> BreakStart(it.url)
                 TrackingEventType.BreakEnd -> BreakEnd(it.url)
                 TrackingEventType.Error -> Error(it.url)
            }
        }
    }

    /**
     * Percent is scaled and truncated, so 0.255 becomes "25%". ExplicitTime throws, which means
     * createAd with supportsVast fails for such breaks, while the other path gets an infinite offset.
     */
    @JvmStatic
    fun offsetToString(time: AdPayload): String {
        return when (time) {
            is Seconds -> time.duration.toDouble(DurationUnit.SECONDS).toString()
            is Percent -> "${(time.value * 100).toInt()}%"
            Start -> "post"
            End -> "pre"
            is ExplicitTime -> throw UnsupportedOperationException("AdOpportunity scheduling is not supported")
        }
    }

    /**
     * The prefix must match whole segments. "a.b.c" relative to "a" gives "b.c", an equal name gives
     * ROOT, and "ab" relative to "a" is returned unchanged. A root prefix also leaves the name
     * unchanged.
     */
    @JvmStatic
    fun FqName.relativeTo(prefix: FqName): FqName {
        if (this == prefix || prefix.isRoot() ||
            asString().startsWith(prefix.asString()) && asString()[prefix.asString().length] == '.') {
            return if (!prefix.isRoot()) {
                if (this == prefix) FqName.ROOT else FqName(asString().substring(prefix.asString().length + 1))
            } else {
                this
            }
        }
        return this
    }

}
