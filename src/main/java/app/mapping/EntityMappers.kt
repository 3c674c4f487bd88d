/*
 * Gathers static helpers that keep no state between calls, all in the companion object and exposed
 * to Java through @JvmStatic. The largest group turns repository entities into page model objects.
 * toSearchPage maps each section through toPageListSection, which maps its items through
 * toPageItem, and all of them share toCallToAction, toItemTag, toMoreInfo and toInfoDate for
 * nested parts. A second group reads Gson JsonObject payloads into event objects and wraps parse
 * failures in JsonParseException. The rest covers inline-class unboxing for callable descriptors,
 * RecyclerView scrollbar math, a semantics-tree walk, menu assembly, Compose helpers, and HTTP and
 * SQLite calls.
 */
package app.mapping

import ads.model2.PlaylistItem
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.view.Display
import android.view.View
import android.widget.EdgeEffect
import androidx.collection.MutableObjectList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.SemanticsNode
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationCurve
import app.animation.AnimationDefaults
import app.animation.AnimationSpec
import app.annotations.AnnotationDescriptor
import app.annotations.Annotations
import app.backhandler.BackCallback
import app.backhandler.LocalBackDispatcherOwner
import app.builtins.BuiltIns
import app.descriptors.CallableDescriptor
import app.descriptors.ClassDescriptor
import app.descriptors.DeclarationDescriptor
import app.descriptors.FunctionDescriptor
import app.descriptors.LinearAdSurrogate
import app.descriptors.PropertyGetter
import app.descriptors.impl.ValueParameterDescriptor
import app.dispatch4.ClassLookup
import app.dispatch4.ResolutionException
import app.enums.EnumOrdinals
import app.errors.Errors
import app.gestures.FlingHandler
import app.gestures.decay.DecayAnimation
import app.gestures.spline.SplineDecay
import app.inline.ClassIdHolder
import app.layout.LayoutBounds
import app.lookup.DescriptorLookup
import app.menu.MenuItemCollector
import app.menu.keys.MenuKeys
import app.menu.model.MenuComponent
import app.menu.model.MenuData
import app.menu.model.MenuSeparator
import app.model2.BannerType
import app.model2.CardSize
import app.model2.ConsumeCodeResponse
import app.model2.ContentInfo2
import app.model2.FilterOption
import app.model2.Format
import app.model2.Image
import app.model2.InfoDate
import app.model2.ItemAvailability
import app.model2.ItemFilter
import app.model2.ListSection
import app.model2.Metadata
import app.model2.MoreInfo
import app.model2.PageCta
import app.model2.PageIntegrationItem
import app.model2.PageItem
import app.model2.PageItemImmersiveData
import app.model2.PageTags
import app.model2.PlayerBinge
import app.model2.PlayerBingeConfig
import app.model2.PlayerSection
import app.model2.PlayerType
import app.model2.SearchPage
import app.model2.SectionStyle
import app.model2.SectionType
import app.model2.SeeMore
import app.model2.VideoPlayingInfo
import app.names.FqNameHolder
import app.node.ModifierNode
import app.node.NodeTraversal
import app.parsers.EventParsers
import app.parsers.config.ConfigurationParser
import app.parsers.session.SessionParser
import app.playback.codes.ErrorCode
import app.playback.events.PlaybackError
import app.resolve.DescriptorUtils
import app.resolve.InlineClassUtils
import app.scroll.CandidateCollector
import app.scroll.ScrollCandidate
import app.semantics.SemanticsActionKeys
import app.semantics.SemanticsKeys
import app.semantics.SemanticsLookup
import app.serial.CancellableSerializer
import app.serial.internal.NullableWrapperSerializer
import app.norlavo.events.CauseEvent
import app.norlavo.events.ConnectEvent
import app.norlavo.events.ContainerEvent
import app.norlavo.events.DdSession
import app.norlavo.events.EventEnumNames
import app.norlavo.events.OsInfo
import app.norlavo.events.Plan
import app.norlavo.events.ProviderEvent
import app.norlavo.events.SessionEvent
import app.norlavo.events.TimedSelector
import app.norlavo.events.ViewEnumNames
import app.types.TypeUtils
import app.types.UpperBound
import app.util5.AppUtils
import app.util5.RectRounding
import app.widget.EdgeEffectApi31
import app.widget.EdgeEffectLegacy
import com.velnemex.ethanol.repository.rmc.impl.ConsumeCodeEntity
import com.velnemex.ethanol.repository.rmc.impl.InfoDateEntity
import com.velnemex.ethanol.repository.rmc.impl.ItemTagEntity
import com.velnemex.ethanol.repository.rmc.impl.MoreInfoEntity
import com.velnemex.ethanol.repository.rmc.impl.PageCtaItemEntity
import com.velnemex.ethanol.repository.rmc.impl.PageIntegrationEntity
import com.velnemex.ethanol.repository.rmc.impl.PageItemEntity
import com.velnemex.ethanol.repository.rmc.impl.PageListSectionEntity
import com.velnemex.ethanol.repository.rmc.impl.PagePlayerSectionEntity
import com.velnemex.ethanol.repository.rmc.impl.SearchPageEntity
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import interstitial.InterstitialLinearAd
import reflect.callers.Caller
import reflect.callers.FunctionCaller
import reflect.callers.ValueClassAwareCaller
import source.config.Endpoint
import source.config.SourceConfig
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.time.ZonedDateTime
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap

/**
 * Subclasses supply onItemsChanged. Every other member lives in the companion and needs no
 * instance.
 */
abstract class EntityMappers {

    /**
     * Receives an untyped list, so implementations must check element types themselves.
     */
    abstract fun onItemsChanged(items: ArrayList<*>)

    companion object {
        @JvmField
        var context: Context? = null

        @JvmField
        var enabled: Boolean? = null

        // Delegates to a one-argument findAnnotation called on the Annotations value itself, so it
        // is not the two-argument companion method below. The result is true when that call
        // returns any annotation for the name.
        @JvmStatic
        fun hasFqName(annotations: Annotations, fqName: FqNameHolder): Boolean =
                annotations.findAnnotation(fqName) != null

        // Scans the annotations in iteration order and returns the first whose fqName() equals the
        // given name. With duplicates the earlier one wins, and an empty collection gives null.
        @JvmStatic
        fun findAnnotation(annotations: Annotations, fqName: FqNameHolder): AnnotationDescriptor? {
            for (annotation in annotations) {
                if (annotation.fqName() == fqName) {
                    return annotation
                }
            }
            return null
        }

        // Walks up the supertype chain, not the enclosing scope. It takes the first non-Any
        // supertype whose classifier passes DescriptorUtils.isKind with 1 or 3. It returns that
        // class's representation if it is a ClassIdHolder, and otherwise recurses from that class.
        // The result is null as soon as some level has no qualifying supertype.
        @JvmStatic
        fun findContainingClass(descriptor: ClassDescriptor): ClassIdHolder? {
            var superClass: ClassDescriptor? = null
            for (supertype in descriptor.defaultType().typeConstructor().supertypes()) {
                if (BuiltIns.isAny(supertype)) continue
                val classifier = supertype.typeConstructor().classifier()
                if (DescriptorUtils.isKind(classifier, 1) || DescriptorUtils.isKind(classifier, 3)) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
            if (superClass == null) return null
            val classId = superClass.representation() as? ClassIdHolder
            // Each recursion moves one class up, so the depth of the superclass chain bounds the
            // recursion.
            return classId ?: findContainingClass(superClass)
        }
        // Yields a Java class only for inline-class types. For a nullable type the class is
        // dropped when the underlying type is missing, nullable or primitive. For example, a
        // nullable type over an inline class that wraps a primitive gives null, while the non-null
        // form of the same type gives the class.
        @JvmStatic
        fun toJavaClassOrNull(type: UpperBound): Class<*>? {
            val descriptor = type.typeConstructor().classifier()
            val jClass = toJavaClass(descriptor) ?: return null
            if (TypeUtils.isNullable(type)) {
                val underlyingType = InlineClassUtils.underlyingType(type) ?: return null
                if (TypeUtils.isNullable(underlyingType) || BuiltIns.isPrimitive(underlyingType)) return null
            }
            return jClass
        }

        // Returns null for anything that is not an inline ClassDescriptor. An inline class for
        // which ClassLookup finds no Java class throws ResolutionException instead, so callers see
        // null only in the non-inline case.
        @JvmStatic
        fun toJavaClass(declaration: DeclarationDescriptor): Class<*>? {
            if (declaration !is ClassDescriptor || !InlineClassUtils.isInlineClass(declaration)) return null
            return ClassLookup.toJavaClass(declaration)
                ?: throw  ResolutionException(
                    "Class object for the class ${declaration.name} cannot be found (classId=${DescriptorLookup.classId(declaration)})",
                )
        }

        // A date string that ZonedDateTime cannot parse, such as a local date-time with no offset,
        // becomes null instead of throwing. texte passes through unchanged.
        @JvmStatic
        fun toInfoDate(entity: InfoDateEntity): InfoDate =
                InfoDate(
                    date = entity.date
                        ?.let { runCatching { Date.from(ZonedDateTime.parse(it).toInstant()) }.getOrNull() },
                    texte = entity.texte
                )

        // A missing authent flag maps to false. The endpoint string goes through Uri.parse only
        // when it is present.
        @JvmStatic
        fun toCallToAction(entity: PageCtaItemEntity): PageCta =
            PageCta(
            id = entity.id,
            type = entity.type,
            text = entity.text,
            endpoint = entity.endpoint?.let { Uri.parse(it) },
            authent = entity.authent ?: false
        )


        // Copies the first field as it is and takes parametres from the nested object of the
        // second, which gives null when that object is absent.
        @JvmStatic
        fun toIntegration(entity: PageIntegrationEntity): PageIntegrationItem =
            PageIntegrationItem(
            mediarithmics = entity.mediarithmics,
            imagino = entity.imagino?.parametres
        )


        // Builds one PageItem from an entity plus extra analytics from its section. The analytics
        // map is filled from the entity first and from the passed map second, so the passed value
        // wins on a shared key: entity {a=1,b=2} with map {b=3} gives {a=1,b=3}. A missing seasons
        // becomes an empty string. lockedContent and progress become true whenever the entity
        // holds any value for them.
        @JvmStatic
        fun toPageItem(entity: PageItemEntity, map: Map<String, Any>?): PageItem {
            val analytics = buildMap<String, Any> {
                putAll(entity.analytics ?: emptyMap<String, Any>())
                putAll(map ?: emptyMap<String, Any>())
            }

            return PageItem(
                id = entity.id,
                title = entity.title,
                logo = entity.logo?.let { img -> Image(img.url, img.alt) },
                backgroundImage = entity.backgroundImage?.let { img ->
                    Image(
                        img.url,
                        img.alt
                    )
                },
                programStart = entity.programStart?.let {
                    // Uses the same parsing as toInfoDate: an unparseable string yields null
                    // rather than failing the whole item, and the end time below follows the same
                    // rule.
                    runCatching {
                        Date.from(ZonedDateTime.parse(it).toInstant())
                    }.getOrNull()
                },
                programEnd = entity.programEnd?.let {
                    runCatching {
                        Date.from(ZonedDateTime.parse(it).toInstant())
                    }.getOrNull()
                },
                description = entity.description,
                seasons = entity.seasons ?: "",
                lockedContent = entity.lockedContent != null,
                tags = entity.tags?.let { toItemTag(it) },
                trailerUrl = entity.trailer?.url,
                progress = entity.progress != null,
                callToActions = entity.callToActions?.let { ctas -> ArrayList(ctas.map { toCallToAction(it) }) },
                immersiveData = entity.immersiveData?.let { data ->
                    PageItemImmersiveData(
                        logo = data.logo?.let { Image(it.url, it.alt) },
                        backgroundImage = data.backgroundImage?.let { Image(it.url, it.alt) },
                        description = data.description,
                        tags = data.tags?.let { toItemTag(it) },
                        publicationInfos = data.publicationInfos?.let { toInfoDate(it) },
                        broadcastInfos = data.broadcastInfos?.let { toInfoDate(it) }
                    )
                },
                moreInfo = entity.moreInfo?.let { toMoreInfo(it) },
                contenu = entity.contenu?.let {
                    // Only the id and title of the nested content are carried over.
                    ContentInfo2(
                        contentId = it.id,
                        title = it.title
                    )
                },
                publicationInfos = entity.publicationInfos?.let { toInfoDate(it) },
                broadcastInfos = entity.broadcastInfos?.let { toInfoDate(it) },
                filterOptions = entity.filterOptions,
                analytics = analytics

            )
        }
        // Null metadata entries are dropped first. Each remaining entry then maps to a Metadata,
        // so mapNotNull removes nothing more. Tags and both date infos reuse the shared converters
        // and stay null when absent.
        @JvmStatic
        fun toMoreInfo(entity: MoreInfoEntity): MoreInfo =
                MoreInfo(
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    seasons = entity.seasons,
                    tags = entity.tags?.let { tagsEntity ->
                        toItemTag(tagsEntity)
                    },
                    metadata = entity.metadata?.filterNotNull()?.mapNotNull { md ->
                        md.let { Metadata(title = it.title, value = it.value) }
                    },
                    publicationInfos = entity.publicationInfos?.let { dateEntity ->
                        toInfoDate(dateEntity)
                    },
                    broadcastInfos = entity.broadcastInfos?.let { dateEntity ->
                        toInfoDate(dateEntity)
                    },
                )
        // Each section goes through toPageListSection in order, and the results are copied into an
        // ArrayList. A missing title becomes an empty string and missing analytics an empty map,
        // while suggestions and integrations may stay null.
        @JvmStatic
        fun toSearchPage(entity: SearchPageEntity): SearchPage =
            SearchPage(
            id = entity.id,
            title = entity.title ?: "",
            sections = ArrayList(entity.sections.map { toPageListSection(it) }),
            suggestions = entity.suggests,
            analytics = entity.analytics ?: emptyMap(),
            integrations = entity.integrations?.let { toIntegration(it) }
        )


        // Absent string fields become empty strings, and the other fields pass through unchanged,
        // so they may stay null. shops and shopName both come from the same shop object, its url
        // and its alt.
        @JvmStatic
        fun toItemTag(entity: ItemTagEntity): PageTags =
            PageTags(
            nature = entity.nature ?: "",
            genre = entity.genre ?: "",
            shops = entity.shop?.url ?: "",
            shopName = entity.shop?.alt ?: "",
            seasons = entity.seasonsNumbers,
            episodes = entity.seasonEpisode,
            csa = entity.csaRating,
            duration = entity.duration,
            year = entity.productionYear ?: "",
            languages = entity.languages,
            deaf = entity.deaf,
            ad = entity.audioDescription,
            dateEntity = entity.broadcastDate ?: "",
            availability = entity.availability?.let { ItemAvailability(it.text, it.icon) }

        )
        // Reads a timed selector record. timestamp is required, while target_selector and
        // resource_url are optional. A missing timestamp gives a null member, so asLong throws
        // NullPointerException. That exception, like the other two caught types, is rethrown as
        // JsonParseException with the original as its cause.
        @JvmStatic
        fun parseTimedSelector(length: JsonObject): TimedSelector {
            try {
                val timestamp = length.get("timestamp").asLong
                val targetSelector = length.get("target_selector")?.asString
                val resourceUrl = length.get("resource_url")?.asString
                return  TimedSelector(timestamp, targetSelector, resourceUrl)
            } catch (e: IllegalStateException) {
                throw  JsonParseException("Unable to parse json into type Lcp", e)
            } catch (e: NumberFormatException) {
                throw  JsonParseException("Unable to parse json into type Lcp", e)
            } catch (e: NullPointerException) {
                throw  JsonParseException("Unable to parse json into type Lcp", e)
            }
        }
        // Turns a list section entity into a ListSection by matching several free-text fields
        // against enum names, with a default whenever no name matches.
        @JvmStatic
        fun toPageListSection(entity: PageListSectionEntity): ListSection {
            // Matching is by exact name after uppercasing, so "herobanner" finds HEROBANNER and
            // any unknown text falls back to UNK.
            val type = entity.type.uppercase()
            val sectionType = SectionType.values().find { it.name == type }
            ?: SectionType.UNK

            val entityItems = entity.items
            val entityItem = entity.item
            // A list of items takes precedence over a single item, and each item gets the
            // section's analytics merged in. When neither is present the result is an empty list.
            val items = if (entityItems != null) {
               entityItems.map { toPageItem(it, entity.analytics) }
            } else if (entityItem != null) {
                listOf(toPageItem(entityItem, entity.analytics))
            } else {
                emptyList<PageItem>()
            }

            var itemsList = items
            // Hero banners only keep items that have at least one call to action
            if (sectionType == SectionType.HEROBANNER || sectionType == SectionType.HEROBANNERFIP) {
                itemsList = items.filter { it.callToActions?.isNotEmpty() == true }
            }

            // Hyphens are removed before uppercasing, so a value like "a-b" is compared as "AB". A
            // null or unmatched value falls back to DEFAULT.
            val sectionStyle = SectionStyle.values().find { it.name == entity.tileType?.replace("-", "")?.uppercase() }
            ?: SectionStyle.DEFAULT

            // A missing or unmatched size, format or display falls back to LOW, PORTRAIT or
            // STANDARD respectively.
            val cardSize = CardSize.values().find { it.name == entity.size?.uppercase() }
            ?: CardSize.LOW

            val format = Format.values().find { it.name == entity.format?.uppercase() }
            ?: Format.PORTRAIT

            val bannerType = BannerType.values().find { it.name == entity.display?.uppercase() }
            ?: BannerType.STANDARD

            // seeMore always gets exactly one call to action, with fixed id, type and text and the
            // same endpoint as seeMore itself. Its ratio is the section's format looked up again
            // by uppercased name, which yields that same format whenever its name is already
            // uppercase. totalItems falls back to the size of the filtered list, so a hero banner
            // counts only the items it kept.
            return ListSection(
                id = entity.id,
                title = entity.title ?: "",
                endpoint = entity.endpoint?.let { Uri.parse(it) },
                cardSize = cardSize,
                format = format,
                type = sectionType,
                bannerType = bannerType,
                sectionStyle = sectionStyle,
                itemList = itemsList,
                seeMore = entity.seeMore?.let { seeMore ->
                    SeeMore(
                        id = seeMore.id,
                        backgroundImage = seeMore.backgroundImage?.let { bg ->
                            Image(url = bg.url, alt = bg.alt)
                        },
                        endpoint = seeMore.endpoint?.let { Uri.parse(it) },
                        ratio = Format.values().find { it.name == format.name.uppercase() } ?: Format.PORTRAIT,
                        callToActions = listOf(PageCta(
                            id = "see_more_cta",
                            type = "lien",
                            text = "text",
                            endpoint = seeMore.endpoint?.let { Uri.parse(it) },
                            authent = false
                        ))
                    )
                },
                totalItems = entity.totalItems ?: itemsList.size,
                backgroundImage =  entity.backgroundImage?.let { bg ->
                    Image(url = bg.url, alt = bg.alt)
                },
                filter = entity.filter?.let {
                   // Null filter options are dropped, and a missing id, type or option field
                   // becomes an empty string.
                   ItemFilter(
                        id = it.id ?: "",
                        type = it.type ?: "",
                        options = ArrayList(it.options.mapNotNull { fl ->
                           fl?.let { option -> FilterOption(id = option.id ?: "", title = option.title ?: "") }
                        })
                    )
                },
                analytics = entity.analytics?: emptyMap(),
            )
        }
        // Builds the player section, with null video info when the entity has no video.
        // manifestType is always null here. The next-video binge type is matched by uppercased
        // name, with UNITAIRE as the fallback. The nested integration, binge and image objects are
        // read without null checks, so they must be present whenever their parents are.
        @JvmStatic
        fun toPagePlayerSection(entity: PagePlayerSectionEntity): PlayerSection {
            val video = entity.video?.let {
               VideoPlayingInfo(
                    backgroundUrl = it.backgroundImage?.url,
                    videoUrl = it.url,
                    manifestType = null,
                    widevineLicenseUrl = it.drm?.widevine?.licenceServerUrl,
                    thumbSpriteUrl = it.sprites,
                    caption = it.integrations.springServe.url,
                    spriteTimings = it.integrations.springServe.parametres,
                    live = it.isLive,
                    spriteJson = it.integrations.avInsights,
                    token = it.drm?.playToken,
                    nextPlay = it.nextVideo?.let { nextVideo ->
                        PlayerBinge(
                            endPoint = Uri.parse(nextVideo.endpoint),
                            bingeConfig = PlayerBingeConfig(
                                type = PlayerType.values().find { pt -> pt.name == nextVideo.binge.type.uppercase() }
                                ?: PlayerType.UNITAIRE,
                                timing = nextVideo.binge.timing,
                                duration = nextVideo.binge.duration,
                                image = Image(
                                    url = nextVideo.binge.image.url,
                                    alt = nextVideo.binge.image.alt
                                ),
                                tags = nextVideo.binge.etiquette?.let { tag -> toItemTag(tag) }
                            )
                        )
                    },
                    analytics = it.analytics?: emptyMap()
                )
            }
            // The locks follow presence: hardLocked and geoBlocked are true whenever the entity
            // holds any value for them, while authLocked reads a flag that defaults to false. The
            // live start and end come from the video. Each becomes null when the video or its
            // field is missing, or when the string does not parse.
            return PlayerSection(
                id = entity.id,
                title = entity.title ?: "",
                videoPlayingInfo = video,
                description = entity.description,
                categories = entity.subTitle,
                endPoint = entity.endpoint,
                background = entity.backgroundImage?.let {
                   Image(url = it.url, alt = it.alt)
                },
                hardLocked = entity.lockedContent != null,
                geoBlocked = entity.geoBlocage != null,
                authLocked = entity.authentLock ?: false,
                tags = entity.tags?.let { toItemTag(it) },
                publicationInfos = entity.publicationInfos?.let { toInfoDate(it) },
                startDate = entity.video?.debutLive
                    ?.let {
                        runCatching {
                            Date.from(ZonedDateTime.parse(it).toInstant())
                        }.getOrNull()
                    },
                endDate = entity.video?.finLive?.let {
                    runCatching {
                        Date.from(ZonedDateTime.parse(it).toInstant())
                    }.getOrNull()
                },
                broadcastInfos = entity.broadcastInfos?.let { toInfoDate(it) },
                callToActions = entity.callToActions?.let { cta -> ArrayList(cta.map { toCallToAction(it) }) },
                moreInfo = entity.moreInfo?.let { toMoreInfo(it) }
            )
        }
        // Wraps the serializer in NullableWrapperSerializer only when its descriptor is not
        // already nullable. An already nullable serializer is returned as it is.
        @JvmStatic
        fun ensureCancellable(descriptor: CancellableSerializer):  CancellableSerializer {
            return if (descriptor.descriptor().isNullable()) descriptor else NullableWrapperSerializer(descriptor)
        }
        // Both duration and start are required. A missing member, or a string value that does not
        // parse as a long, ends in JsonParseException.
        @JvmStatic
        fun parseDurationEvent(length: JsonObject): ConnectEvent {
            try {
                val duration = length.get("duration").asLong
                val start = length.get("start").asLong
                return ConnectEvent(duration, start)
            } catch (e: IllegalStateException) {
                throw  JsonParseException("Unable to parse json into type Connect", e)
            } catch (e: NumberFormatException) {
                throw  JsonParseException("Unable to parse json into type Connect", e)
            } catch (e: NullPointerException) {
                throw  JsonParseException("Unable to parse json into type Connect", e)
            }
        }
        // message and source are required, while type and stack are optional. The source string is
        // compared with EventEnumNames.errorSourceName for each ordinal from
        // EnumOrdinals.values(8), and the first match becomes the event's ordinal.
        @JvmStatic
        fun parseErrorEvent(length: JsonObject): CauseEvent {
            try {
                val message = length.get("message").asString
                val type = length.get("type")?.asString
                val stack = length.get("stack")?.asString
                val source = length.get("source").asString
                for (i in EnumOrdinals.values(8)) {
                    if (EventEnumNames.errorSourceName(i) == source) {
                        return CauseEvent(message, type, stack, i)
                    }
                }
                // NoSuchElementException is not among the caught types, so an unmatched source
                // leaves the method as NoSuchElementException rather than JsonParseException.
                throw NoSuchElementException("Array contains no element matching the predicate.")
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Cause", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Cause", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Cause", e)
            }
        }
        // All members are read before the version check, so a malformed nested session,
        // configuration or action is reported first. Only after that must format_version equal 2.
        @JvmStatic
        fun parseSessionEvent(length: JsonObject): SessionEvent {
            return try {
                val formatVersion = length.get("format_version").asLong
                // Nested objects go to their own parsers only when present. A member that holds a
                // non-object makes asJsonObject throw IllegalStateException, which is wrapped
                // below.
                val session = length.get("session")?.asJsonObject?.let { SessionParser.parse(it) }
                val configuration = length.get("configuration")?.asJsonObject?.let { ConfigurationParser.parse(it) }
                val browserSdkVersion = length.get("browser_sdk_version")?.asString
                val sdkName = length.get("sdk_name")?.asString
                val action = length.get("action")?.asJsonObject?.let { EventParsers.parseAction(it) }
                // check throws IllegalStateException, which the handler below turns into
                // JsonParseException, so any other version is reported as a parse failure.
                check(formatVersion == 2L)
                SessionEvent(
                    dd = session,
                    configuration = configuration,
                    browserSdkVersion = browserSdkVersion,
                    sdkName = sdkName,
                    action = action
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            }
        }
        // The view object is required and parsed first. source is then matched against
        // ViewEnumNames.containerSourceName over EnumOrdinals.values(8), as in parseErrorEvent,
        // and gives the same NoSuchElementException when nothing matches.
        @JvmStatic
        fun parseViewEvent(length: JsonObject): ContainerEvent {
            try {
                val view = EventParsers.parseView(length.get("view").asJsonObject)
                val source = length.get("source").asString
                for (i in EnumOrdinals.values(8)) {
                    if (ViewEnumNames.containerSourceName(i) == source) {
                        return ContainerEvent(view, i)
                    }
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            } catch (e: IllegalStateException) {
                throw  JsonParseException("Unable to parse json into type Container", e)
            } catch (e: NumberFormatException) {
                throw  JsonParseException("Unable to parse json into type Container", e)
            } catch (e: NullPointerException) {
                throw  JsonParseException("Unable to parse json into type Container", e)
            }
        }
        // domain and name are optional. type is optional too and becomes 0 when absent, but a
        // present type that matches no name among EnumOrdinals.values(14) makes first throw
        // NoSuchElementException.
        @JvmStatic
        fun parseProviderEvent(length: JsonObject): ProviderEvent {
            try {
                val domain = length.get("domain")?.asString
                val name = length.get("name")?.asString
                val type = length.get("type")?.asString?.let { typeName ->
                    EnumOrdinals.values(14).first { ViewEnumNames.providerTypeName(it) == typeName }
                } ?: 0
                return ProviderEvent(domain, name, type)
            } catch (e: IllegalStateException) {
                throw  JsonParseException("Unable to parse json into type Provider", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Provider", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Provider", e)
            }
        }
        // A missing plan stays null, while a present one must equal some Plan's value rendered as
        // a string. A missing session_precondition becomes 0, and a present one is matched against
        // the names for EnumOrdinals.values(7).
        @JvmStatic
        fun parseUsageEvent(length: JsonObject): DdSession {
            try {
                val plan =
                    length.get("plan")?.asString?.let { planName ->
                        Plan.values().first { it.value.toString() == planName }
                    }
                val precondition =
                    length.get("session_precondition")?.asString?.let { preconditionName ->
                        EnumOrdinals.values(7).first {
                            EventEnumNames.sessionPreconditionName(it) == preconditionName
                        }
                    } ?: 0
                return DdSession(plan, precondition)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            }
        }
        // name, version and version_major are required strings, while build is optional. Any
        // missing required member gives JsonParseException.
        @JvmStatic
        fun parseSdkInfo(length: JsonObject): OsInfo {
            try {
                val name = length.get("name").asString
                val version = length.get("version").asString
                val build = length.get("build")?.asString
                val versionMajor = length.get("version_major").asString
                return OsInfo(name, version, build, versionMajor)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            }
        }



        // Returns the receiver type of the callable, not its declared return type. An extension
        // receiver wins. Otherwise a dispatch receiver leads to its own type for LinearAdSurrogate
        // and to the containing class's default type for everything else; that is null when the
        // container is not a ClassDescriptor. No receiver at all gives null.
        @JvmStatic
        fun getReturnValueType(descriptor: CallableDescriptor): UpperBound? {
            val receiverParameter = descriptor.extensionReceiver()
            val dispatchReceiverParameter = descriptor.dispatchReceiver()
            return when {
                receiverParameter != null -> receiverParameter.type
                dispatchReceiverParameter != null ->
                    if (descriptor is LinearAdSurrogate)
                        dispatchReceiverParameter.type
                    else
                        (descriptor.containingDeclaration() as? ClassDescriptor)?.defaultType()
                else -> null
            }
        }



        // Reflectively calls unbox-impl on value when the callable's receiver type maps to an
        // inline class. If there is no receiver, or the receiver type has no inline Java class,
        // value is returned untouched.
        @JvmStatic
        fun invokeUnboxed(value: Any?, descriptor: CallableDescriptor): Any? {
            // Values of inline classes are unboxed, except when read through the underlying property getter
            return if (descriptor is PropertyGetter &&
                InlineClassUtils.isUnderlyingPropertyGetter(descriptor)
            ) {
                value
            } else {
                val returnType = getReturnValueType(descriptor)
                if (returnType != null) {
                    val jClass = toJavaClassOrNull(returnType)
                    if (jClass != null) {
                        // getUnboxMethod throws ResolutionException when the class lacks
                        // unbox-impl. Method.invoke wraps any exception thrown inside the method
                        // in InvocationTargetException.
                        val unboxMethod = getUnboxMethod(jClass, descriptor)
                        unboxMethod.invoke(value)
                    } else {
                        value
                    }
                } else {
                    value
                }
            }
        }

        // Looks up the declared, possibly non-public, method named unbox-impl with no parameters.
        // getDeclaredMethod does not search superclasses. The descriptor only feeds the error
        // message.
        @JvmStatic
        fun getUnboxMethod(inlineClass: Class<*>, descriptor: CallableDescriptor): Method {
            try {
                return inlineClass.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw ResolutionException("No unbox method found in inline class: $inlineClass (calling $descriptor)")
            }
        }

        // Builds a source config from a playlist item and returns null when the item has no source
        // URL. The MIME type is matched exactly and case-sensitively, so "video/mp4" gives
        // Progressive while "VIDEO/MP4" falls through to the lookup below. DRM is never configured
        // here.
        @JvmStatic
        fun toMediaItem(item: PlaylistItem): SourceConfig? {
            val uri = item.sourceUrl() ?: return null
            val mimeType: String? = item.data?.mimeType()
            val endpoint = when (mimeType) {
                "application/dash+xml" -> Endpoint.Dash
                "application/x-mpegURL" -> Endpoint.Hls
                "application/vnd.ms-sstr+xml" -> Endpoint.Smooth
                "video/3gpp", "video/mp4", "video/webm" -> Endpoint.Progressive
                else -> null
            }

            // For an unknown or missing MIME type the URI is handed to AppUtils.findClass. Only if
            // that throws IllegalArgumentException is a default config built, with Hls for
            // interstitial linear ads and Progressive for everything else.
            if (endpoint == null) {
                return try {
                    AppUtils.findClass(uri)
                } catch (e: IllegalArgumentException) {
                    SourceConfig(
                        uri = uri,
                        sourceEndpoint = if (item is InterstitialLinearAd) Endpoint.Hls else Endpoint.Progressive,
                        drmConfig = null
                    )
                }
            }
            return SourceConfig(
                uri = uri,
                sourceEndpoint = endpoint,
                drmConfig = null
            )
        }

        // Builds one new parameter per pair of new type and old parameter. It keeps the index,
        // annotations, name, default-value flag, source, and the crossinline and noinline flags,
        // and swaps in the new type. zip stops at the shorter list, so 3 types with 2 parameters
        // yield 2 results.
        @JvmStatic
        fun copyValueParameters(
            valueArguments: List<UpperBound>,
            oldValueParameters: List<ValueParameterDescriptor>,
            callable: FunctionDescriptor,
        ): ArrayList<ValueParameterDescriptor> {
            valueArguments.size
            oldValueParameters.size
            val pairs = valueArguments.zip(oldValueParameters)
            val result = ArrayList<ValueParameterDescriptor>(pairs.size)
            for ((newType, oldParameter) in pairs) {
                val index = oldParameter.index
                val annotations = oldParameter.annotations
                val name = oldParameter.name
                val declaresDefaultValue = oldParameter.declaresDefaultValue()
                // A vararg parameter gets its element type recomputed from the new array type
                // through the built-ins of the callable's module. A non-vararg parameter keeps
                // null.
                val varargElementType = if (oldParameter.varargElementType != null) {
                    DescriptorLookup.module(callable).builtIns().arrayElementType(newType)
                } else {
                    null
                }
                val source = oldParameter.source
                val isCrossinline = oldParameter.isCrossinline
                val isNoinline = oldParameter.isNoinline
                // The new descriptor belongs to callable, and its second constructor argument is
                // always null.
                result.add(
                    ValueParameterDescriptor(
                        callable, null, index, annotations, name, newType, declaresDefaultValue,
                        isCrossinline, isNoinline, varargElementType, source
                    )
                )
            }
            return result
        }

        // Returns the caller unchanged only when nothing involves an inline class. That means the
        // callable is not a value-class callable, no parameter type and no return type is an
        // inline class, and either the caller is a Caller or the receiver type from
        // getReturnValueType is not an inline class. Every other case wraps the caller in
        // ValueClassAwareCaller, passing isDefaultImpl on.
        @JvmStatic
        fun wrapValueClassCaller(typeMapper: FunctionCaller, descriptor: FunctionDescriptor, isDefaultImpl: Boolean): FunctionCaller {
            if (!InlineClassUtils.isValueClassCallable(descriptor)) {
                val valueParameters = descriptor.valueParameters
                if (valueParameters.none { InlineClassUtils.isInlineClassType(it.type) }) {
                    val returnType = descriptor.returnType
                    if ((returnType == null || !InlineClassUtils.isInlineClassType(returnType)) &&
                        (typeMapper is Caller ||
                                getReturnValueType(descriptor)?.let { InlineClassUtils.isInlineClassType(it) } != true)
                    ) {
                        return typeMapper
                    }
                }
            }
            return ValueClassAwareCaller(typeMapper, descriptor, isDefaultImpl)
        }

        // Reads the EdgeEffect distance only on API 31 and later. Older platforms report 0, so
        // callers see no pull there.
        @JvmStatic
        fun getEdgeEffectDistance(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.getDistance(effect)
            }
            return 0.0f
        }

        // On API 31 and later the platform reports how much of the pull it consumed. Older
        // platforms get the legacy onPull, and the full deltaDistance is returned as if all of it
        // were consumed.
        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
            }
            EdgeEffectLegacy.onPull(effect, deltaDistance, displacement)
            return deltaDistance
        }

        // Fetches the platform emoji consistency set by reflection and returns it only when every
        // element is an IntArray. A missing class or method, a null result, a failed cast or any
        // other Throwable gives the empty set, so platforms without the API get an empty set
        // rather than an error.
        @JvmStatic
        fun emojiConsistencySet(): Set<*> {
            try {
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                val set = result as Set<*>
                // Only a set made entirely of code point arrays is usable
                for (element in set) {
                    if (element !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.EMPTY_SET
            }
        }

        // A status that is present is kept as given. When it is absent it is derived in order: an
        // error code gives "ERROR" even if an access token is also present, then an access token
        // gives "VALIDATED", and otherwise the result is "UNKNOWN".
        @JvmStatic
        fun toConsumeCode(entity: ConsumeCodeEntity): ConsumeCodeResponse =
            ConsumeCodeResponse(
                entity.status
                    ?: if (entity.errorCode != null) "ERROR" else if (entity.accessToken != null) "VALIDATED" else "UNKNOWN",
                entity.accessToken,
                entity.refreshToken,
                entity.idToken,
                entity.errorCode
            )

        // Runs a fixed query shape: rows whose event_timestamp is at most the bound argument,
        // grouped by session_id, with no having clause. With defaults 0 every argument is used.
        // With 0x14 both the selection and the grouping drop out, while 0x08 drops only the
        // arguments. Bits 1, 2 and 0x20 have no effect.
        @JvmStatic
        fun query(
            database: SQLiteDatabase,
            table: String,
            columns: List<String>,
            selectionArgs: List<String>?,
            orderBy: String?,
            limit: String?,
            defaults: Int,
        ): Cursor {
            // Each bit of defaults replaces the matching argument by null
            val selection = if ((defaults and 4) != 0) null else "event_timestamp <= ?"
            val args = if ((defaults and 8) != 0) null else selectionArgs
            val groupBy = if ((defaults and 0x10) != 0) null else "session_id"
            val order = if ((defaults and 0x40) != 0) null else orderBy
            val limitValue = if ((defaults and 0x80) != 0) null else limit
            return database.query(table, columns.toTypedArray(), selection, args?.toTypedArray(), groupBy, null, order, limitValue)
        }

        // Returns a list that cannot be modified and does not follow later changes to the input.
        // Empty input gives emptyList(), one element gives a singleton, and more elements give a
        // wrapped copy.
        @JvmStatic
        fun <T> toImmutableList(list: ArrayList<T>): List<T> {
            val size = list.size
            if (size != 0) {
                if (size != 1) {
                    return Collections.unmodifiableList(ArrayList(list))
                }
                return Collections.singletonList(list.first())
            }
            return emptyList()
        }

        // Follows the same scheme for maps. For two or more entries the LinkedHashMap copy keeps
        // the input's iteration order.
        @JvmStatic
        fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> {
            val size = map.size
            if (size != 0) {
                if (size != 1) {
                    return Collections.unmodifiableMap(LinkedHashMap(map))
                }
                val entry = map.entries.first()
                return Collections.singletonMap(entry.key, entry.value)
            }
            return emptyMap()
        }

        // Collects vertically scrollable nodes under node in depth-first order. It uses an
        // explicit stack for ordinary nodes and recursion only at scrollable ones. depth counts
        // scrollable ancestors: each candidate is reported at depth + 1, and its descendants are
        // searched by a recursive call at that depth, so nested scroll containers get increasing
        // depths.
        @JvmStatic
        fun visitScrollCandidates(node: SemanticsNode, depth: Int, collector: CandidateCollector) {
            val stack = mutableVectorOf<SemanticsNode>()
            // j(false, false) on node supplies the first batch to push. Later batches come from
            // nodes that are neither skipped nor reported.
            var children = node.j(false, false)
            while (true) {
                // New nodes go on the end of the stack and are taken from the end, so the last one
                // pushed is visited first: a batch [A, B, C] is visited C, B, A.
                stack.addAll(stack.size, children)
                while (true) {
                    if (stack.size == 0) {
                        return
                    }
                    val child = stack.removeAt(stack.size - 1)
                    // Hidden nodes, and nodes whose r() properties contain the ignored key, are
                    // dropped together with their whole subtree, because their children are never
                    // pushed.
                    if (SemanticsLookup.isHidden(child)) continue
                    if (child.r().props.contains(SemanticsKeys.ignoredProperty)) continue
                    // A node that gives no coordinator from e() is treated as an error rather than
                    // skipped.
                    val coordinator = child.e()
                        ?: throw Errors.illegalState("Expected semantics node to have a coordinator.")
                    val bounds = RectRounding.roundToIntRect(LayoutBounds.boundsInWindow(coordinator))
                    // Nodes without a visible area are skipped together with their children
                    if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) continue
                    // A node counts as a candidate only when it has both a scroll-by action and a
                    // vertical range whose maximum is above 0. A range with maximum 0 is treated
                    // like an ordinary node, and its children are pushed.
                    val scrollBy = SemanticsLookup.getOrNull(child.r(), SemanticsActionKeys.scrollByOffset)
                    val verticalRange = SemanticsLookup.getOrNull(child.r(), SemanticsKeys.verticalScrollRange)
                    if (scrollBy != null && verticalRange != null &&
                        (verticalRange.maxValue.invoke() as Number).toFloat() > 0.0f
                    ) {
                        val childDepth = depth + 1
                        collector.invoke(ScrollCandidate(child, childDepth, bounds, coordinator))
                        visitScrollCandidates(child, childDepth, collector)
                        // continue skips pushing this node's children here, because the recursive
                        // call above already covered them.
                        continue
                    }
                    // Setting children and breaking returns to the outer loop, which pushes this
                    // batch on top of whatever is still on the stack.
                    children = child.j(false, false)
                    break
                }
            }
        }

        // Creates a new AnimationDefaults for every spec.
        @JvmStatic
        fun createAnimationSpec(value: Int, curve: AnimationCurve): AnimationSpec =
            AnimationSpec(value, curve, AnimationDefaults())

        // Registers a back callback with the dispatcher from LocalBackDispatcherOwner for as long
        // as this call stays in the composition. The callback object is built once. Later
        // recompositions only update its handler, scope and enabled flag, so registration is
        // repeated only when the lifecycle owner or dispatcher changes.
        @Composable
        @JvmStatic
        fun BackPressHandler(enabled: Boolean, onBack: (Any?, Any?) -> Any?) {
            // rememberUpdatedState keeps the newest onBack across recompositions without
            // recreating the callback.
            val currentOnBack = rememberUpdatedState(onBack)
            val scope = rememberCoroutineScope()
            val callback = remember {
                val backAction = currentOnBack.value
                BackCallback(enabled).also {
                    it.scope = scope
                    it.onBack = backAction
                }
            }
            // This keyed remember runs its block during composition whenever the lambda or scope
            // changes, pushing the new values into the existing callback.
            remember(currentOnBack.value, scope) {
                callback.onBack = currentOnBack.value
                callback.scope = scope
            }
            // isEnabled is set inside an effect, so it changes after the composition that saw the
            // new enabled value.
            LaunchedEffect(enabled) {
                callback.isEnabled = enabled
            }
            // Throws IllegalStateException when the composition provides no owner.
            val owner = LocalBackDispatcherOwner.current
                ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            val onBackPressedDispatcher = owner.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner and the dispatcher. When either changes, onDispose
            // removes the callback before it is added again.
            DisposableEffect(lifecycleOwner, onBackPressedDispatcher) {
                onBackPressedDispatcher.addCallback(lifecycleOwner, callback)
                onDispose { callback.remove() }
            }
        }

        // Builds an error with the general code and a message that embeds the ad's toString. The
        // two trailing fields are left null.
        @JvmStatic
        fun adPreparationError(ad: PlaylistItem): PlaybackError =
            PlaybackError(
                ErrorCode.General,
                "Unable to play back ad: Ad $ad could not be prepared for playback.",
                null,
                null
            )

        // Reads the whole stream as UTF-8 and closes it, even when reading fails. The buffer
        // starts at available() or 8192 bytes, whichever is larger, and grows as needed. Malformed
        // byte sequences become replacement characters instead of raising an error.
        @JvmStatic
        @Throws(IOException::class)
        fun readText(stream: InputStream): String {
            return stream.use {
                val output = ByteArrayOutputStream(Math.max(8192, it.available()))
                it.copyTo(output)
                val bytes = output.toByteArray()
                String(bytes, Charsets.UTF_8)
            }
        }

        // Writes body as UTF-8 and closes both the writer and the connection's output stream. Call
        // it only after the headers are set, because opening the output stream connects, and
        // request properties can no longer change after that.
        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(connection: HttpURLConnection, body: String) {
            connection.outputStream.use { outputStream ->
                BufferedWriter(OutputStreamWriter(outputStream, "UTF-8")).use { writer ->
                    writer.write(body)
                    writer.flush()
                }
            }
        }

        // Content-Type is set after the map, and setRequestProperty replaces earlier values, so a
        // Content-Type entry in headers is always replaced by application/json.
        @JvmStatic
        fun setHeaders(connection: HttpURLConnection, headers: Map<String, String>) {
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            connection.setRequestProperty("Content-Type", "application/json")
        }

        // Gathers menu components from every descendant found with MenuKeys.traverseKey; each
        // descendant may add components and filters. The final list is then built in one pass.
        // Filters apply only to non-separator components, and a single rejecting filter drops the
        // component. A dropped item does not reset the separator check: X, separator, dropped Y,
        // separator, Z gives X, separator, Z.
        @JvmStatic
        fun collectMenuComponents(node: ModifierNode): MenuData {
            val collector = MenuItemCollector()
            val addFilter = collector::addFilter
            val addComponent: (MenuComponent) -> Unit = { collector.components.add(it) }
            NodeTraversal.traverseDescendants(node, MenuKeys.traverseKey) { child ->
                child.provide(addComponent, addFilter)
            }
            val result = MutableObjectList<MenuComponent>()
            val separator = MenuSeparator.instance
            var atStart = true
            var previous: MenuComponent? = null
            collector.components.forEach { component ->
                // Leading separators are dropped
                if (atStart && component === separator) return@forEach
                // Consecutive separators collapse into one
                if (component === separator && previous === separator) {
                    atStart = false
                    return@forEach
                }
                if (component !== separator) {
                    // Filters run in the order they were added and stop at the first rejection.
                    for (index in 0 until collector.filters.size) {
                        if (!collector.filters[index](component)) {
                            atStart = false
                            return@forEach
                        }
                    }
                }
                result.add(component)
                atStart = false
                previous = component
            }
            // A trailing separator is dropped
            if ((if (result.isEmpty()) null else result[result.size - 1]) === separator) {
                result.removeAt(result.size - 1)
            }
            return MenuData(result.asList())
        }

        // Returns the scrollbar thumb extent, or 0 when there are no children, state.b() is 0, or
        // either child is null. Without smooth scrolling the extent is the number of positions
        // spanned, inclusive: positions 3 and 7 give 5. With smooth scrolling it is
        // orientation.b(endChild) minus orientation.e(startChild), capped at orientation.l().
        @JvmStatic
        fun computeScrollExtent(
            state: RecyclerView.State,
            orientation: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean,
        ): Int {
            if (layoutManager.childCount != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                }
                val extent = orientation.b(endChild) - orientation.e(startChild)
                return Math.min(orientation.l(), extent)
            }
            return 0
        }

        // Returns the scrollbar offset under the same guards as computeScrollExtent. itemsBefore
        // is the lower of the two positions, or, in a reversed layout, state.b() minus the higher
        // position minus 1, and never below 0. With state.b() = 50 and positions 10 and 14 that is
        // 10 forward and 35 reversed. Without smooth scrolling itemsBefore is the result.
        @JvmStatic
        fun computeScrollOffset(
            state: RecyclerView.State,
            orientation: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean,
        ): Int {
            if (layoutManager.childCount != 0 && state.b() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val itemsBefore = if (reverseLayout) {
                    Math.max(0, state.b() - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smoothScrollbarEnabled) {
                    return itemsBefore
                }
                // Smooth mode multiplies itemsBefore by the average size of the laid-out span and
                // adds orientation.k() minus orientation.e(startChild). A span of 500 over 5
                // positions gives 100 each, so 10 items before and a difference of 30 round to
                // 1030.
                val laidOutArea = Math.abs(orientation.b(endChild) - orientation.e(startChild))
                val itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                val averageSize = laidOutArea.toFloat() / itemRange
                return Math.round(itemsBefore * averageSize + (orientation.k() - orientation.e(startChild)))
            }
            return 0
        }

        // Returns the scrollbar range under the same guards. Without smooth scrolling it is
        // state.b() itself. With smooth scrolling it is the average size of the laid-out span
        // times state.b(), so 500 over 5 positions with state.b() = 50 gives 5000. The float
        // result is truncated, not rounded.
        @JvmStatic
        fun computeScrollRange(
            state: RecyclerView.State,
            orientation: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean,
        ): Int {
            if (layoutManager.childCount != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return state.b()
                }
                val laidOutArea = orientation.b(endChild) - orientation.e(startChild)
                val laidOutRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                return (laidOutArea.toFloat() / laidOutRange * state.b()).toInt()
            }
            return 0
        }

        // An IntArray is widened into a new LongArray of the same length. A LongArray is returned
        // as the same instance, and anything else, including null, gives null.
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val longs = LongArray(serializable.size)
                for (i in serializable.indices) {
                    longs[i] = serializable[i].toLong()
                }
                return longs
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        // Null whereArgs passes through as null. The result is the row count that
        // SQLiteDatabase.delete reports.
        @JvmStatic
        fun delete(database: SQLiteDatabase, table: String, whereClause: String?, whereArgs: List<String>?): Int =
            database.delete(table, whereClause, whereArgs?.toTypedArray())

        // Returns true only when display 0 exists, reports HDR, and lists 1 among its supported
        // HDR types. A missing display service or display gives false.
        @JvmStatic
        fun supportsDolbyVision(context: Context): Boolean {
            val systemService = context.getSystemService("display") as DisplayManager?
            val display: Display? = systemService?.getDisplay(0)
            if (display != null && display.isHdr) {
                val supportedHdrTypes = display.hdrCapabilities.supportedHdrTypes
                for (type in supportedHdrTypes) {
                    if (type == 1) {
                        return true
                    }
                }
            }
            return false
        }

        // Remembers a fling handler for the current density. The decay animation is rebuilt only
        // when the density value changes, and the handler only when the decay is rebuilt. A new
        // Density object with the same density value therefore keeps the old pair.
        @Composable
        @JvmStatic
        fun rememberFlingBehavior(): FlingHandler {
            val density = LocalDensity.current
            val decay = remember(density.density) { DecayAnimation(SplineDecay(density)) }
            return remember(decay) { FlingHandler(decay) }
        }

    }
}
