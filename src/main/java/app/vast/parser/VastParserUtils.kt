/*
 * Turns VAST XML ad responses into ad models, and also holds unrelated helpers: a TV tile button,
 * permission and theme-attribute lookups, a color state list loader, telemetry JSON parsing and
 * HTTP/ICY status line parsing. For ads, parseAd is the entry point. It reads the fields shared by
 * InLine and Wrapper, then calls parseCreativeHeader for each creative and parseLinearTracking for
 * each Linear block. Both of those use parseTrackingEvent, whose null result for unknown event
 * names makes callers drop that entry. parseCreativeHeader returns its values by position in a
 * ValueTuple, so its order must match the casts in parseAd. getColorStateList is the only helper
 * that shares state, a map guarded by the lock B1.m_2.c.
 */
package app.vast.parser

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import common.ValueTuple
import errors.ErrorCode2
import app.playback.events.AdDiscardedEvent
import org.w3c.dom.Node
import parsing.attribute
import parsing.attributeOrNull
import parsing.child
import parsing.childOrNull
import parsing.children
import parsing.parseDeviceInfo
import parsing.parseOsInfo
import reporting.ErrorReporter
import telemetry.BuildInfo
import tiles.AppTheme
import tiles.TileSize
import tiles.TileType
import tileui.TileButtonContent
import timing.parseTimeOffset
import vast.Ad
import vast.AdParameters
import vast.AdSystem
import vast.AdType
import vast.Advertiser
import vast.Batch
import vast.ClickThrough
import vast.ClickTracking
import vast.ClosedCaption
import vast.CompanionAd
import vast.CompanionClickThrough
import vast.Creative
import vast.CustomClick
import vast.DeliveryMode
import vast.ExecutableResource
import vast.Impression
import vast.ItemWithPayload
import vast.JavaScriptResource
import vast.LinearAd
import vast.MediaFileItem
import vast.Pricing
import vast.StaticResource
import vast.TrackingEvent
import vast.TrackingEventType
import vast.UniversalAdId
import vast.VastAd
import vast.Verification
import vast.VerificationTracking
import vast.VideoClicks
import vast.ViewableImpression
import vast.WrapperCreative
import vastxml.LinearNode
import java.net.ProtocolException
import java.util.Calendar
import java.util.Locale
import kotlin.time.DurationUnit

object VastParserUtils {

    const val DEFAULT_ZERO = 0

    /**
     * Collects the tracking events and click URLs of a Linear node into an ItemWithPayload.
     * parseAd unpacks the result into LinearAd for InLine creatives and stores it whole in
     * WrapperCreative for Wrapper creatives.
     */
    @JvmStatic
    fun parseLinearTracking(element: LinearNode): ItemWithPayload {
        // A missing TrackingEvents element gives an empty list. Tracking entries whose event
        // parseTrackingEvent does not recognise are dropped instead of failing the ad.
        val trackingEvents = element.childOrNull("TrackingEvents")
            ?.children("Tracking")
            ?.mapNotNull { parseTrackingEvent(it) }
            ?: emptyList()
        // videoClicks stays null without a VideoClicks element. Inside it, a single ClickThrough
        // is read through childOrNull, while every ClickTracking and CustomClick is kept.
        val videoClicks = element.childOrNull("VideoClicks")
            ?.let { clicks ->
                VideoClicks(
                    clicks
                        .childOrNull("ClickThrough")
                        ?.let { ClickThrough(it.attributeOrNull("id"), it.text) },
                    clicks
                        .children("ClickTracking")
                        .map { ClickTracking(it.attributeOrNull("id"), it.text) },
                    clicks
                        .children("CustomClick")
                        .map { CustomClick(it.attributeOrNull("id"), it.text) }
                )
            }
        return ItemWithPayload(trackingEvents, videoClicks)
    }

    /**
     * Draws a focusable TV tile whose size and style come from the ordinal of type. The
     * interactionSource is shared by Surface and collectIsFocusedAsState, so isFocused follows the
     * surface's real focus and is passed on to TileButtonContent.
     */
    @Composable
    @JvmStatic
    fun TileButton(
        modifier: Modifier = Modifier,
        type: TileType,
        text: String? = null,
        onClick: () -> Unit,
    ) {
        // This is a var because filled tiles later change it to 2.5. outline is built first, so
        // the border keeps the 3.5 dp corner.
        var cornerRadius = 3.5f
        val outline = Border(
            border = BorderStroke(1.5.dp, AppTheme.colors.accent),
            shape = RoundedCornerShape(cornerRadius.dp)
        )
        // remember keeps one interaction source across recompositions; a new one each time would
        // lose the collected focus state.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val semanticsModifier = modifier.semantics(mergeDescendants = false) { role = Role.Button }

        // Ordinals 24 and 26 are matched before the ranges, and anything outside 0..13, 24 and 26
        // becomes large. For example, ordinal 10 gives small, 3 gives medium, and 20 or 25 gives
        // large. Reordering TileType entries changes these results.
        val size = when (type.ordinal) {
            24 -> TileSize.settings
            26 -> TileSize.medium
            in 0..6 -> TileSize.medium
            in 7..13 -> TileSize.small
            else -> TileSize.large
        }
        // Maps the TileSize ordinal to fixed dimensions. A TileSize ordinal above 4 throws
        // NoWhenBranchMatchedException.
        val sizeModifier = when (size.ordinal) {
            0 -> Modifier.width(35.dp).height(35.dp)
            1 -> Modifier.width(125.dp).height(35.dp)
            2 -> Modifier.width(250.dp).height(40.dp)
            3 -> Modifier.width(170.dp).height(35.dp)
            4 -> Modifier.width(160.dp).height(35.dp)
            else -> throw NoWhenBranchMatchedException()
        }

        // These tile types are drawn outlined on a see-through container.
        val isOutlined = when (type.ordinal) {
            in 14..23, in 27..30 -> true
            else -> false
        }
        // Outlined tiles pass the 1.5 dp accent outline for the first three states (normal,
        // focused, pressed) and none for the two disabled states. Filled tiles get no border in
        // any state.
        val border = if (isOutlined) {
            ClickableSurfaceDefaults.border(outline, outline, outline, Border.None, Border.None)
        } else {
            ClickableSurfaceDefaults.border(Border.None, Border.None, Border.None, Border.None, Border.None)
        }
        // focusedScale = 1f keeps the tile from growing on focus, so the color change is the only
        // focus cue.
        val scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
        // This runs after outline was built, so only the surface shape of filled tiles gets the
        // 2.5 dp radius.
        if (!isOutlined) {
            cornerRadius = 2.5f
        }
        val cornerShape = RoundedCornerShape(cornerRadius.dp)
        // Only filled tiles use the theme surface color. On focus, every tile switches to accent
        // with onAccent content.
        val containerColor = if (isOutlined) {
            androidx.compose.ui.graphics.p_2.g
        } else {
            AppTheme.colors.surface
        }

        // The same cornerShape is passed for all five states, so the shape never changes on focus
        // or press.
        Surface(
            onClick = onClick,
            modifier = semanticsModifier.then(sizeModifier),
            shape = ClickableSurfaceShape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = containerColor,
                contentColor = AppTheme.colors.onSurface,
                focusedContainerColor = AppTheme.colors.accent,
                focusedContentColor = AppTheme.colors.onAccent
            ),
            scale = scale,
            border = border,
            interactionSource = interactionSource
        ) {
            TileButtonContent(type, text, isFocused)
        }
    }

    /**
     * Returns a VastAd when the element has an InLine child, and otherwise a Batch built from
     * Wrapper. id, conditionalAd, sequence and adType are read from the Ad element itself.
     * AdSystem, Impression, Error, Pricing, ViewableImpression, AdVerifications and AdParameters
     * are read from the chosen InLine or Wrapper and passed to either result.
     */
    @JvmStatic
    fun parseAd(element: LinearNode): Ad {
        val inLine = element.childOrNull("InLine")
        // InLine wins when both are present; Wrapper is only looked up when InLine is missing.
        val adElement = inLine ?: element.child("Wrapper")

        val id = element.attributeOrNull("id")
        // This goes through parseBooleanFlag, so "1" and "true" both give true; an absent
        // attribute leaves it null.
        val conditional = element.attributeOrNull("conditionalAd")?.let { parseBooleanFlag(it) }
        // A non-numeric sequence throws NumberFormatException from toInt rather than being
        // ignored.
        val sequence = element.attributeOrNull("sequence")?.toInt()
        // The value must equal one AdType entry's value exactly. Any other string throws
        // IllegalStateException listing the accepted values, and an absent attribute gives null.
        val adType = element.attributeOrNull("adType")?.let { value ->
            AdType.entries.firstOrNull { it.value == value }
                ?: throw IllegalStateException(
                    "Unknown adType `$value`. Expected one of: `${AdType.entries.joinToString { it.value }}`."
                )
        }
        val adSystem = adElement.child("AdSystem")
        val system = AdSystem(adSystem.text, adSystem.attributeOrNull("version"))
        val impressions = adElement.children("Impression")
            .map { Impression(it.text, it.attributeOrNull("id")) }
        val errors = adElement.children("Error")
            .map { it.text }
        // model and currency are read with attribute, unlike the optional fields; the price itself
        // is the element text.
        val pricing = adElement.childOrNull("Pricing")
            ?.let { pricing ->
                Pricing(
                    pricing.attribute("model"),
                    pricing.attribute("currency"),
                    pricing.text
                )
            }

        val viewableImpression =
            adElement.childOrNull("ViewableImpression")?.let {
                ViewableImpression(
                    it.attributeOrNull("id"),
                    it.children("Viewable")
                        .map { viewable -> viewable.text },
                    it.children("NotViewable")
                        .map { notViewable -> notViewable.text },
                    it.children("ViewUndetermined")
                        .map { undetermined -> undetermined.text }
                )
            }

        // Builds one Verification per Verification element. browserOptional uses plain toBoolean,
        // so only "true" (any case) is true and "1" is false, unlike parseBooleanFlag. A missing
        // TrackingEvents block gives an empty tracking list.
        val adVerifications = adElement
            .childOrNull("AdVerifications")
            ?.let { adVerifications ->
                adVerifications.children("Verification")
                    .map { verification ->
                        Verification(
                            verification.attribute("vendor"),
                            verification.children("JavaScriptResource")
                                .map {
                                    JavaScriptResource(
                                        it.attributeOrNull("browserOptional")?.toBoolean(),
                                        it.attribute("apiFramework"),
                                        it.text
                                    )
                                },
                            verification.children("ExecutableResource")
                                .map {
                                    ExecutableResource(
                                        it.attribute("apiFramework"),
                                        it.attribute("type"),
                                        it.text
                                    )
                                },
                            verification.childOrNull("TrackingEvents")
                                ?.let { trackingEvents ->
                                    trackingEvents.children("Tracking")
                                        .map {
                                            // The raw event string is kept here. Unlike
                                            // parseTrackingEvent, it is not checked against
                                            // TrackingEventType.
                                            VerificationTracking(
                                                it.attribute("event"),
                                                it.text
                                            )
                                        }
                                } ?: emptyList(),
                            verification.children("VerificationParameters")
                                .map { it.text }
                        )
                    }
            } ?: emptyList()

        // xmlEncoded also uses toBoolean, so "1" reads as false here.
        val adParameters =
            adElement.childOrNull("AdParameters")
                ?.let { adParameters ->
                    AdParameters(
                        adParameters.text,
                        adParameters.attributeOrNull("xmlEncoded")?.toBoolean()
                    )
                }

        // Only inline ads carry media and titles. Creatives is read with child here, while the
        // Wrapper branch treats it as optional.
        if (inLine != null) {
            val resolvedCreatives = inLine.child("Creatives")
                .children("Creative")
                .map { creative ->
                    val header = parseCreativeHeader(creative)

                    // linearAd is null for a creative without a Linear element.
                    val linearAd = creative.childOrNull("Linear")?.let { linear ->
                        val common = parseLinearTracking(linear)
                        // The Duration text is parsed by parseTimeOffset and converted to seconds
                        // as a Double. The !! throws NullPointerException when Duration has no
                        // text.
                        val duration = parseTimeOffset(linear.child("Duration").text!!)
                            .toDouble(DurationUnit.SECONDS)
                        val mediaFiles = linear.child("MediaFiles")
                            .children("MediaFile")
                            .map { mediaFile ->
                                val uri = mediaFile.text
                                // delivery must match a DeliveryMode value exactly. Any other
                                // value fails the whole ad with IllegalStateException.
                                val delivery = mediaFile.attribute("delivery")
                                val deliveryType = DeliveryMode.entries.firstOrNull { it.value == delivery }
                                    ?: throw IllegalStateException(
                                        "Unknown deliveryType `$delivery`. Expected one of: `${
                                            DeliveryMode.entries.joinToString { it.value }
                                        }`."
                                    )
                                // width and height are required integers. The optional numbers
                                // stay null when absent but throw NumberFormatException when
                                // present and malformed. scalable and maintainAspectRatio use
                                // parseBooleanFlag.
                                MediaFileItem(
                                    uri,
                                    deliveryType,
                                    mediaFile.attribute("type"),
                                    mediaFile.attribute("width").toInt(),
                                    mediaFile.attribute("height").toInt(),
                                    mediaFile.attributeOrNull("bitrate")?.toInt(),
                                    mediaFile.attributeOrNull("minBitrate")?.toInt(),
                                    mediaFile.attributeOrNull("maxBitrate")?.toInt(),
                                    mediaFile.attributeOrNull("scalable")?.let { parseBooleanFlag(it) },
                                    mediaFile.attributeOrNull("maintainAspectRatio")?.let { parseBooleanFlag(it) },
                                    mediaFile.attributeOrNull("mediaType"),
                                    mediaFile.attributeOrNull("codec"),
                                    mediaFile.attributeOrNull("fileSize")?.toLong(),
                                    mediaFile.attributeOrNull("apiFramework")
                                )
                            }
                        // ClosedCaptionFiles is looked up inside MediaFiles, not directly under
                        // Linear; without it the list is empty.
                        val closedCaptionFiles = linear.child("MediaFiles")
                            .childOrNull("ClosedCaptionFiles")?.let {
                                it.children("ClosedCaptionFile")
                                    .map { closedCaption ->
                                        ClosedCaption(
                                            closedCaption.text,
                                            closedCaption.attributeOrNull("type"),
                                            closedCaption.attributeOrNull("language")
                                        )
                                    }
                            } ?: emptyList()
                        // skipoffset uses the same time parsing as Duration and stays null when
                        // absent.
                        val skipOffset = linear.attributeOrNull("skipoffset")?.let {
                            parseTimeOffset(it).toDouble(DurationUnit.SECONDS)
                        }
                        LinearAd(
                            duration,
                            mediaFiles,
                            closedCaptionFiles,
                            common.trackingEvents,
                            skipOffset,
                            common.videoClicks
                        )
                    }
                    // The casts read parseCreativeHeader's tuple by position: id, adId, sequence,
                    // UniversalAdIds, companions. Changing that order breaks these casts at run
                    // time.
                    @Suppress("UNCHECKED_CAST")
                    Creative(
                        header.first as String?,
                        header.second as String?,
                        header.third as Int?,
                        linearAd,
                        header.fourth as ArrayList<UniversalAdId>,
                        header.fifth as List<CompanionAd>
                    )
                }

            // AdTitle is read with child. Description, AdServingId, Advertiser and Expires are
            // null when absent, and a non-numeric Expires throws NumberFormatException.
            val adTitle = inLine.child("AdTitle").text
            val adDescription = inLine.childOrNull("Description")?.text
            val adServingId = inLine.childOrNull("AdServingId")?.text
            val advertiser = inLine.childOrNull("Advertiser")?.let {
                Advertiser(it.attributeOrNull("id"), it.text)
            }
            val expires = inLine.childOrNull("Expires")?.text?.toInt()

            return VastAd(
                id,
                conditional,
                sequence,
                system,
                errors,
                pricing,
                impressions,
                resolvedCreatives,
                adTitle,
                adDescription,
                adType,
                viewableImpression,
                adVerifications,
                adServingId,
                advertiser,
                expires,
                adParameters
            )
        } else {
            // This is the same element as adElement. A wrapper may omit Creatives, which gives an
            // empty list.
            val wrapper = element.child("Wrapper")
            val creatives = wrapper.childOrNull("Creatives")?.let {
                it.children("Creative")
                    .map { creative ->
                        val creativeHeader = parseCreativeHeader(creative)
                        // Wrapper creatives keep only the tracking and click data from Linear,
                        // with no duration or media files; tracking is null without a Linear
                        // element.
                        val tracking = creative.childOrNull("Linear")?.let { linear -> parseLinearTracking(linear) }
                        @Suppress("UNCHECKED_CAST")
                        WrapperCreative(
                            creativeHeader.first as String?,
                            creativeHeader.second as String?,
                            creativeHeader.third as Int?,
                            tracking,
                            creativeHeader.fourth as ArrayList<UniversalAdId>,
                            creativeHeader.fifth as List<CompanionAd>
                        )
                    }
            } ?: emptyList()

            // Batch takes impressions before errors and pricing, unlike VastAd. For absent
            // attributes, followAdditionalWrappers defaults to true, allowMultipleAds to false,
            // and fallbackOnNoAd stays null.
            return Batch(
                id,
                conditional,
                sequence,
                system,
                impressions,
                errors,
                pricing,
                creatives,
                wrapper.child("VASTAdTagURI").text,
                wrapper.attributeOrNull("followAdditionalWrappers")
                    ?.let(::parseBooleanFlag) ?: true,
                wrapper.attributeOrNull("allowMultipleAds")
                    ?.let(::parseBooleanFlag) ?: false,
                wrapper.attributeOrNull("fallbackOnNoAd")
                    ?.let(::parseBooleanFlag),
                adType,
                viewableImpression,
                adVerifications,
                adParameters
            )
        }
    }

    /**
     * Reports an AdDiscardedEvent with IncorrectApiUsage. reportContextuallyUnsupported below does
     * the same with FeatureContextuallyUnsupported and allows a null message.
     */
    @JvmStatic
    fun reportIncorrectApiUsage(reporter: ErrorReporter, message: String) {
        reporter.report(AdDiscardedEvent(ErrorCode2.IncorrectApiUsage, message))
    }

    /**
     * Exactly "true" or "false" is taken first, and any other string is true unless it is "0". For
     * example, "1" and "yes" give true and "0" gives false. "TRUE" also gives true, through the
     * second rule, because the strict parse is case-sensitive.
     */
    @JvmStatic
    fun parseBooleanFlag(
        value: String,
    ) = value.toBooleanStrictOrNull() ?: (value != "0")

    @JvmStatic
    fun reportContextuallyUnsupported(
        reporter: ErrorReporter,
        message: String?,
    ) {
        reporter.report(
            AdDiscardedEvent(
                ErrorCode2.FeatureContextuallyUnsupported,
                message
            )
        )
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED for the calling process. POST_NOTIFICATIONS
     * became a runtime permission only in API 33, so below that its result comes from
     * areNotificationsEnabled rather than checkPermission.
     */
    @JvmStatic
    fun checkSelfPermission(
        context: Context,
        permission: String?
    ): Int {
        // A null permission fails fast with a NullPointerException before any platform call.
        if (permission == null) {
            throw NullPointerException("permission must be non-null")
        }
        return if ((Build.VERSION.SDK_INT < 33)
            && (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
        ) {
            if (y1.p_2(context).a.areNotificationsEnabled()) {
                PackageManager.PERMISSION_GRANTED
            } else {
                PackageManager.PERMISSION_DENIED
            }
        } else {
            context.checkPermission(permission, Process.myPid(), Process.myUid())
        }
    }

    /** Child nodes of [node], leaving out blank text nodes. */
    @JvmStatic
    fun significantChildNodes(node: Node): ArrayList<Node> {
        val result = ArrayList<Node>()
        val length = node.childNodes.length
        for (i in 0 until length) {
            val child = node.childNodes.item(i)
            // Only text nodes are filtered, so whitespace-only indentation between elements is
            // skipped. Elements, comments and CDATA sections are kept even when empty, and text
            // with any non-blank character is kept whole.
            if (child.nodeType == Node.TEXT_NODE) {
                val nodeValue = child.nodeValue
                if (nodeValue == null || nodeValue.isBlank()) {
                    continue
                }
            }
            result.add(child)
        }
        return result
    }

    /**
     * Reads a log JSON object into BuildInfo. Any IllegalStateException, NumberFormatException or
     * NullPointerException raised while reading, including from the two check calls, is rethrown
     * as JsonParseException with the cause attached.
     */
    @JvmStatic
    fun parseTelemetry(
        json: JsonObject
    ): BuildInfo {
        try {
            // device and os are optional. When present they must be JSON objects, because
            // asJsonObject throws IllegalStateException otherwise, and that exception is wrapped
            // below.
            val device = json.get("device")?.let { parseDeviceInfo(it.asJsonObject) }
            val os = json.get("os")?.let { parseOsInfo(it.asJsonObject) }
            val type = json.get("type")?.asString
            // status and message are required. A missing key makes get return null, so asString
            // throws NullPointerException, which becomes JsonParseException.
            val status = json.get("status").asString
            val message = json.get("message").asString
            // Every key not in BuildInfo.RESERVED_PROPERTIES is kept as its raw JsonElement, and
            // LinkedHashMap preserves the input key order.
            val additionalProperties = LinkedHashMap<String, JsonElement>()
            for (entry in json.entrySet()) {
                if (entry.key !in BuildInfo.RESERVED_PROPERTIES) {
                    additionalProperties[entry.key] = entry.value
                }
            }
            // These checks run after every field is read: type must be absent or "log", and status
            // must be "debug". For example, status "error" fails and surfaces as
            // JsonParseException.
            check(type == null || type == "log")
            check(status == "debug")
            return BuildInfo(device, os, message, additionalProperties)
        } catch (error: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Telemetry", error)
        } catch (error: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Telemetry", error)
        } catch (error: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Telemetry", error)
        }
    }

    @JvmStatic
    fun i4.o_2.toGenerationalId() = i4.j(a, t)

    /**
     * Matches the exact, case-sensitive enum name. null or an unmatched string returns
     * TileType.unknown.
     */
    @JvmStatic
    fun tileTypeOf(
        value: String?
    ) = value.let { TileType.entries.find { it.name == value } }
        ?: TileType.unknown

    /**
     * Returns a new Calendar for locale, set to the receiver's instant or, for a null receiver, to
     * the current time. Only timeInMillis is copied, so the result uses the default time zone and
     * the locale's calendar, not the receiver's.
     */
    @JvmStatic
    fun Calendar?.copyCalendarForLocale(locale: Locale): Calendar {
        return when (this) {
            null -> Calendar.getInstance(locale)
            else -> {
                val temp = Calendar.getInstance(locale)
                temp.timeInMillis = timeInMillis
                temp
            }
        }
    }

    /** Resolves a color state list, caching inflated lists per resources and theme. */
    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList {
        val resources = context.resources
        val theme = context.theme
        // Entries are grouped by the key B1.j builds from resources and theme, then indexed by
        // resource id in a SparseArray.
        val key = B1.j(resources, theme)
        // A stored entry is returned only if its configuration equals the current one and its
        // theme value matches: 0 with no theme, otherwise theme.hashCode(). A stale entry is
        // removed, so the list is resolved again below.
        val cached: ColorStateList? = synchronized(B1.m_2.c) {
            val entries = B1.m_2.b[key]
            if (entries != null && entries.size() > 0) {
                val entry = entries.get(id)
                if (entry != null) {
                    if (entry.b == resources.configuration &&
                        (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())
                    ) {
                        return@synchronized entry.a
                    }
                    entries.remove(id)
                }
            }
            null
        }
        if (cached != null) {
            return cached
        }
        // The TypedValue held in B1.m_2.a is reused across calls, and one is created and stored on
        // first use.
        val typedValueHolder = B1.m_2.a
        var value = typedValueHolder.get()
        if (value == null) {
            value = TypedValue()
            typedValueHolder.set(value)
        }
        // resolveRefs = true follows references, so value.type describes the final resource.
        resources.getValue(id, value, true)
        var colorStateList: ColorStateList? = null
        // A plain color literal is never inflated or stored; it goes straight to the framework
        // call at the end. Only non-color values, such as a selector XML, are parsed here.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            val parser = resources.getXml(id)
            try {
                colorStateList = B1.c_2.a(resources, parser, theme)
            } catch (e: Exception) {
                // Inflation errors are only logged; colorStateList stays null, so the framework
                // call handles the id.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
            }
        }
        val inflated = colorStateList
        if (inflated != null) {
            // The entry is stored under the same lock, creating the per-key SparseArray on first
            // use. It keeps the configuration and theme that the lookup above compares.
            synchronized(B1.m_2.c) {
                val cache = B1.m_2.b
                var entries = cache[key]
                if (entries == null) {
                    entries = SparseArray()
                    cache[key] = entries
                }
                entries.append(id, B1.i_2(inflated, key.a.configuration, theme))
            }
            return inflated
        }
        // This fallback serves color literals and failed inflation, and its result is never stored
        // in the map.
        return resources.getColorStateList(id, theme)
    }

    /**
     * Reads what InLine and Wrapper creatives share and returns it by position in a ValueTuple:
     * id, adId, sequence, the UniversalAdId list and the companion list.
     */
    @JvmStatic
    fun parseCreativeHeader(creative: LinearNode): ValueTuple {
        val id = creative.attributeOrNull("id")
        // The ad id is tried under three spellings in the order adId, AdID, adID, and the first
        // one present wins.
        val adId = creative.attributeOrNull("adId")
            ?: creative.attributeOrNull("AdID")
            ?: creative.attributeOrNull("adID")
        val sequence = creative.attributeOrNull("sequence")?.toInt()
        val universalAdIds = creative.children("UniversalAdId")
            .map {
                // idRegistry is read with attribute. The value comes from the idValue attribute if
                // present, otherwise from the element text.
                UniversalAdId(it.attribute("idRegistry"), it.attributeOrNull("idValue") ?: it.text)
            }
        val companionAds = creative.childOrNull("CompanionAds")
        var companions: List<CompanionAd> = emptyList()
        if (companionAds != null) {
            companions = companionAds.children("Companion")
                .map { companion ->
                    val trackingEvents = companion.childOrNull("TrackingEvents")
                        ?.children("Tracking")
                        ?.mapNotNull { parseTrackingEvent(it) }
                        ?: emptyList()
                    val staticResources = companion.children("StaticResource")
                        .map { StaticResource(it.attribute("creativeType"), it.text) }
                    val clickThrough = companion.childOrNull("CompanionClickThrough")
                        ?.let { CompanionClickThrough(it.text, it.attributeOrNull("id")) }
                    // width and height are required integers. The asset, expanded and pxratio
                    // values are optional and throw NumberFormatException only when present and
                    // malformed.
                    val width = companion.attribute("width").toInt()
                    val height = companion.attribute("height").toInt()
                    val companionId = companion.attributeOrNull("id")
                    val assetHeight = companion.attributeOrNull("assetHeight")?.toInt()
                    val assetWidth = companion.attributeOrNull("assetWidth")?.toInt()
                    val expandedWidth = companion.attributeOrNull("expandedWidth")?.toInt()
                    val expandedHeight = companion.attributeOrNull("expandedHeight")?.toInt()
                    val apiFramework = companion.attributeOrNull("apiFramework")
                    val adSlotId = companion.attributeOrNull("adSlotID")
                    val pxRatio = companion.attributeOrNull("pxratio")?.toDouble()
                    CompanionAd(
                        width,
                        height,
                        companionId,
                        assetWidth,
                        assetHeight,
                        expandedWidth,
                        expandedHeight,
                        apiFramework,
                        adSlotId,
                        pxRatio,
                        trackingEvents,
                        staticResources,
                        clickThrough
                    )
                }
        }
        // The positions must stay in step with the casts in both branches of parseAd.
        return ValueTuple(id, adId, sequence, universalAdIds, companions, 16)
    }

    /** Parses an HTTP/1.x or ICY status line into its protocol, code and message. */
    @JvmStatic
    fun parseStatusLine(statusLine: String): B1.d_2 {
        // The protocol defaults to HTTP/1.0 and becomes HTTP/1.1 only when the minor digit is 1;
        // ICY lines keep the default.
        var protocol = app.util5.J_2.HTTP_1_0
        val codeStart: Int
        // In "HTTP/1.1 200 OK", index 7 is the minor digit, index 8 must be a space, and the code
        // starts at 9. Lines shorter than 9 characters are rejected before index 8 is read.
        if (statusLine.startsWith("HTTP/1.")) {
            codeStart = 9
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Minor digit 0 keeps HTTP/1.0, 1 selects HTTP/1.1, and anything else, such as
            // "HTTP/1.2", is rejected.
            when (statusLine[7] - '0') {
                0 -> {}
                1 -> protocol = app.util5.J_2.HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }
        } else if (statusLine.startsWith("ICY ")) {
            codeStart = 4
        } else {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // The code is exactly three characters. "HTTP/1.1 200 OK" gives codeEnd 12 and code 200,
        // and "ICY 200 OK" gives codeEnd 7.
        val codeEnd = codeStart + 3
        if (statusLine.length < codeEnd) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // A non-numeric code such as "2x0" becomes a ProtocolException, so callers see one
        // exception type.
        val code = try {
            statusLine.substring(codeStart, codeEnd).toInt()
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // The message is optional, so "HTTP/1.1 200" gets an empty one. Any character after the
        // code other than a space is rejected. codeStart + 4 skips the code and that space, so
        // "HTTP/1.1 200 OK" yields "OK".
        var message = ""
        if (statusLine.length > codeEnd) {
            if (statusLine[codeEnd] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            message = statusLine.substring(codeStart + 4)
        }
        return B1.d_2(message, code, 16, protocol)
    }

    /**
     * Resolves against this context's theme, following references, and returns null rather than
     * throwing when the theme lacks the attribute.
     */
    @JvmStatic
    fun Context.resolveThemeAttribute(@AttrRes resId: Int): TypedValue? {
        val typedValue = TypedValue()
        val resolved = theme.resolveAttribute(resId, typedValue, true)
        return if (resolved) {
            typedValue
        } else {
            null
        }
    }

    /**
     * Returns defaultValue when the attribute is unresolved or is not a boolean. A boolean is true
     * for any nonzero data.
     */
    @JvmStatic
    fun Context.getBooleanThemeAttribute(@AttrRes resId: Int, defaultValue: Boolean) =
        resolveThemeAttribute(resId)?.let { typedValue ->
            if (typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
                typedValue.data != 0
            } else {
                null
            }
        } ?: defaultValue

    /**
     * For required attributes, throws IllegalArgumentException naming componentName and the
     * attribute's resource name when the theme does not set it.
     */
    @JvmStatic
    fun getThemeAttributeOrThrow(@AttrRes resId: Int, context: Context, componentName: String): TypedValue =
        context.resolveThemeAttribute(resId) ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                componentName,
                context.resources.getResourceName(resId)
            )
        )

    /**
     * Returns null when the event attribute matches no TrackingEventType value, so mapNotNull
     * callers drop that entry. offset is kept as the raw string, or null when absent.
     */
    @JvmStatic
    fun parseTrackingEvent(tracking: LinearNode): TrackingEvent? {
        val type = TrackingEventType.entries.firstOrNull { it.value == tracking.attribute("event") }
            ?: return null
        return TrackingEvent(type, tracking.text, tracking.attributeOrNull("offset"))
    }
}
