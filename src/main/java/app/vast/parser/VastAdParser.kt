/*
 * Turns a parsed VAST XML tree into the vast model: parseAdResponse reads the root's version,
 * Error texts and each Ad, and parseAd builds a VastAd when an InLine child exists or a Batch from
 * the Wrapper otherwise. Parts both forms share are read once before that branch, and
 * parseCreativeHeader and parseLinearTracking hold the creative pieces that inline and wrapper
 * creatives have in common. Number conversions, enum matches and the non-null assertion throw on
 * bad data, and parseAdResponse turns any such exception into an Err, so one malformed Ad fails
 * the whole document. The parser keeps no state.
 */
package app.vast.parser

import app.vast.TimeOffsetParser.parseTimeOffset
import errors.ParsingError
import errors.VastErrorCode
import parsing.attribute
import parsing.attributeOrNull
import parsing.child
import parsing.childOrNull
import parsing.children
import result.Err
import result.Ok
import result.Result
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
import vast.MediaFile
import vast.Pricing
import vast.StaticResource
import vast.TrackingEvent
import vast.TrackingEventType
import vast.UniversalAdId
import vast.VastAd
import vast.VastDocument
import vast.Verification
import vast.VerificationTracking
import vast.VideoClicks
import vast.ViewableImpression
import vast.WrapperCreative
import xml.XmlNode
import kotlin.time.DurationUnit

/** The creative attributes shared by inline and wrapper creatives, in the order parseAd reads them. */
data class CreativeHeader(
    val first: String?,
    val second: String?,
    val third: Int?,
    val fourth: List<UniversalAdId>,
    val fifth: List<CompanionAd>
)

/** Reads a VAST document tree ([XmlNode]) into the VAST model (package vast). */
object VastAdParser {

    /**
     * runCatching catches any exception from the whole walk, including those thrown inside
     * parseAd, and maps it to one ParsingError carrying its message, or Unknown error when there
     * is none. The version text must parse as a double, so 4.1 works and a non-numeric version
     * fails the document.
     */
    @JvmStatic
    fun parseAdResponse(rootNode: XmlNode): Result<VastDocument, ParsingError> {
        val outcome = runCatching {
            val version = rootNode.attribute("version").toDouble()

            val errorList = rootNode.children("Error").map { it.text }

            val adList = rootNode.children("Ad").map { adNode ->
                parseAd(adNode)
            }

            Ok(VastDocument(version, adList, errorList))
        }
        val error = outcome.exceptionOrNull()
        return if (error != null) {
            Err(ParsingError(error.message ?: "Unknown error", VastErrorCode.XmlParsingError))
        } else {
            // This branch runs only when no exception was caught, so getOrThrow just unwraps the
            // Ok.
            outcome.getOrThrow()
        }
    }

    /**
     * Reads the TrackingEvents and VideoClicks that Linear elements carry in both inline and
     * wrapper creatives. Tracking entries whose event is no known TrackingEventType are dropped
     * instead of failing; a missing TrackingEvents gives an empty list and a missing VideoClicks
     * gives null.
     */
    @JvmStatic
    fun parseLinearTracking(element: XmlNode): ItemWithPayload {
        val trackingEvents = element.childOrNull("TrackingEvents")
            ?.children("Tracking")
            ?.mapNotNull { parseTrackingEvent(it) }
            ?: emptyList()
        // ClickThrough is read as a single optional entry, while ClickTracking and CustomClick may
        // repeat and are read as lists.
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
     * Builds one Ad. Attributes and elements common to both forms are read first, then the branch
     * on inLine adds either the inline creatives and fields or the wrapper creatives and tag URI.
     */
    @JvmStatic
    fun parseAd(element: XmlNode): Ad {
        // InLine takes precedence, so an Ad carrying both InLine and Wrapper is read as inline and
        // its Wrapper is ignored.
        val inLine = element.childOrNull("InLine")
        val adElement = inLine ?: element.child("Wrapper")

        val id = element.attributeOrNull("id")
        // Goes through parseBooleanFlag, so both 1 and true read as true.
        val conditional = element.attributeOrNull("conditionalAd")?.let { parseBooleanFlag(it) }
        val sequence = element.attributeOrNull("sequence")?.toInt()
        // adType must match an AdType value exactly; an unknown value throws with the allowed list
        // in the message, which fails the whole response.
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

        // Verification tracking keeps the event name as raw text, so, unlike creative tracking,
        // entries with unfamiliar names are kept.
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

        val adParameters =
            adElement.childOrNull("AdParameters")
                ?.let { adParameters ->
                    AdParameters(
                        adParameters.text,
                        adParameters.attributeOrNull("xmlEncoded")?.toBoolean()
                    )
                }

        if (inLine != null) {
            val resolvedCreatives = inLine.child("Creatives")
                .children("Creative")
                .map { creative ->
                    val header = parseCreativeHeader(creative)

                    val linearAd = creative.childOrNull("Linear")?.let { linear ->
                        val common = parseLinearTracking(linear)
                        // The Duration text is asserted non-null, and a null text throws, which
                        // parseAdResponse reports as a parsing error. The parsed offset is stored
                        // in seconds, so a duration of one minute thirty becomes 90.0.
                        val duration = parseTimeOffset(linear.child("Duration").text!!)
                            .toDouble(DurationUnit.SECONDS)
                        val mediaFiles = linear.child("MediaFiles")
                            .children("MediaFile")
                            .map { mediaFile ->
                                val uri = mediaFile.text
                                val delivery = mediaFile.attribute("delivery")
                                // delivery must match a DeliveryMode value exactly; any other
                                // value throws.
                                val deliveryType = DeliveryMode.entries.firstOrNull { it.value == delivery }
                                    ?: throw IllegalStateException(
                                        "Unknown deliveryType `$delivery`. Expected one of: `${
                                            DeliveryMode.entries.joinToString { it.value }
                                        }`."
                                    )
                                // width and height go through toInt, so a value such as 640.5
                                // throws; the optional numeric attributes are converted only when
                                // present.
                                MediaFile(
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
                        // Optional; when present it is parsed like the duration and stored in
                        // seconds, otherwise it stays null.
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
                    // Copies the header fields into Creative together with the linear ad, which is
                    // null when the creative has no Linear element.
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

            // AdTitle is required for inline ads, while Description, AdServingId, Advertiser and
            // Expires are optional; Expires must be an integer when present.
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
            // Looked up again from element; in this branch it is the same element that adElement
            // holds.
            val wrapper = element.child("Wrapper")
            val creatives = wrapper.childOrNull("Creatives")?.let {
                it.children("Creative")
                    .map { creative ->
                        val creativeHeader = parseCreativeHeader(creative)
                        // Wrapper creatives keep only the tracking and clicks of their Linear
                        // element, not its duration or media files.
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

            // When absent, followAdditionalWrappers defaults to true, allowMultipleAds to false,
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
     * Exact true and false parse directly; any other text is true unless it is 0. For example 1
     * gives true, 0 gives false, and TRUE gives true because the strict parse is case-sensitive
     * and TRUE is not 0.
     */
    @JvmStatic
    fun parseBooleanFlag(
        value: String,
    ) = value.toBooleanStrictOrNull() ?: (value != "0")

    /**
     * Reads the creative attributes and companions shared by inline and wrapper creatives. The ad
     * id is taken from adId, then AdID, then adID; the first one present wins.
     */
    @JvmStatic
    fun parseCreativeHeader(creative: XmlNode): CreativeHeader {
        val id = creative.attributeOrNull("id")
        val adId = creative.attributeOrNull("adId")
            ?: creative.attributeOrNull("AdID")
            ?: creative.attributeOrNull("adID")
        val sequence = creative.attributeOrNull("sequence")?.toInt()
        val universalAdIds = creative.children("UniversalAdId")
            .map {
                // An idValue attribute wins over the element text for the id value.
                UniversalAdId(it.attribute("idRegistry"), it.attributeOrNull("idValue") ?: it.text)
            }
        val companionAds = creative.childOrNull("CompanionAds")
        // Stays empty when the creative has no CompanionAds element.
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
                    // width and height are required integers for every companion; the other size
                    // attributes and pxratio are converted only when present.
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
        return CreativeHeader(id, adId, sequence, universalAdIds, companions)
    }

    /**
     * Returns null when the event name matches no TrackingEventType, so callers using mapNotNull
     * skip the entry; offset is kept as raw text.
     */
    @JvmStatic
    fun parseTrackingEvent(tracking: XmlNode): TrackingEvent? {
        val type = TrackingEventType.entries.firstOrNull { it.value == tracking.attribute("event") }
            ?: return null
        return TrackingEvent(type, tracking.text, tracking.attributeOrNull("offset"))
    }
}
