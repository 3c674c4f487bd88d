/*
 * Converts the backend's page entities into the app's page models through stateless static
 * functions. toSearchPage and toPageListSection sit at the top: a section maps each of its items
 * through toPageItem. toPageItem in turn calls toItemTag, toCallToAction, toMoreInfo and
 * toInfoDate for its nested parts, and toPagePlayerSection builds a player page from the same
 * helpers. Many absent texts become empty strings, and unmatched enum names fall back to a fixed
 * constant. Each date string that fails to parse as a zoned date-time becomes null rather than
 * aborting the mapping.
 */
package app.mapping

import android.net.Uri
import app.model2.BannerType
import app.model2.CardSize
import app.model2.ConsumeCodeResponse
import app.model2.ContentInfo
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
import java.time.ZonedDateTime
import java.util.Date

/**
 * Maps the backend entities (rmc/impl) to the app models (model2).
 */
internal abstract class EntityMappers {

    companion object {
        /**
         * The date text is parsed as an ISO zoned date-time, which needs an offset or zone. A
         * local date-time without one fails, giving a null date while texte is still kept.
         */
        @JvmStatic
        fun toInfoDate(entity: InfoDateEntity): InfoDate =
                InfoDate(
                    date = entity.date
                        ?.let { runCatching { Date.from(ZonedDateTime.parse(it).toInstant()) }.getOrNull() },
                    texte = entity.texte
                )

        /**
         * A null endpoint stays null. Any non-null text goes through Uri.parse, which does not
         * validate, so even malformed text yields a Uri. A missing authent flag counts as not
         * locked.
         */
        @JvmStatic
        fun toCallToAction(entity: PageCtaItemEntity): PageCta =
            PageCta(
            id = entity.id,
            type = entity.type,
            text = entity.text,
            endpoint = entity.endpoint?.let { Uri.parse(it) },
            authLocked = entity.authent ?: false
        )


        /**
         * Only the parametres of the second integration are kept, or null when that integration is
         * absent. The first is passed through as is.
         */
        @JvmStatic
        fun toIntegration(entity: PageIntegrationEntity): PageIntegrationItem =
            PageIntegrationItem(
            mediarithmics = entity.mediarithmics,
            imagino = entity.imagino?.parametres
        )


        /**
         * map holds the enclosing section's analytics, which toPageListSection passes in, and may
         * be null.
         */
        @JvmStatic
        fun toPageItem(entity: PageItemEntity, map: Map<String, Any?>?): PageItem {
            // Section analytics are added after item analytics, so on a duplicate key the section
            // value wins.
            val analytics = buildMap<String, Any?> {
                // A null item map contributes nothing, so an item without analytics still receives
                // the section's.
                putAll(entity.analytics ?: emptyMap<String, Any>())
                // Example: item {a:1, b:2} and section {b:3} give {a:1, b:3}.
                putAll(map ?: emptyMap<String, Any?>())
            }

            // lockedContent and progress are checked only for presence: any non-null value sets
            // parentalLocked or isProgressAvailable, whatever it holds. A missing seasons becomes
            // an empty string, unlike in toMoreInfo.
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
                    // This follows the same parse rule as toInfoDate, so a zone-less or malformed
                    // start time gives null and the rest of the item still maps.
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
                parentalLocked = entity.lockedContent != null,
                tags = entity.tags?.let { toItemTag(it) },
                trailer = entity.trailer?.url,
                isProgressAvailable = entity.progress != null,
                cta = entity.callToActions?.let { ctas -> ArrayList(ctas.map { toCallToAction(it) }) },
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
                    // Only the id and title of the content entity are carried over.
                    ContentInfo(
                        id = it.id,
                        title = it.title
                    )
                },
                publicationInfos = entity.publicationInfos?.let { toInfoDate(it) },
                broadcastInfos = entity.broadcastInfos?.let { toInfoDate(it) },
                filterOptions = entity.filterOptions,
                analytics = analytics

            )
        }
        /**
         * Null entries in metadata are dropped, while a null metadata list stays null instead of
         * becoming empty. seasons stays nullable here.
         */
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
        /**
         * Each section goes through toPageListSection and the results are copied into an
         * ArrayList. A missing title gives an empty string, and missing analytics an empty map. A
         * missing integration block gives null.
         */
        @JvmStatic
        fun toSearchPage(entity: SearchPageEntity): SearchPage =
            SearchPage(
            id = entity.id,
            title = entity.title ?: "",
            sections = ArrayList(entity.sections.map { toPageListSection(it) }),
            suggests = entity.suggests,
            analytics = entity.analytics ?: emptyMap<String, Any>(),
            integrations = entity.integrations?.let { toIntegration(it) }
        )


        /**
         * nature, genre, productionYear and broadcastDate fall back to empty strings. So do
         * shopUrl and shopAlt when the shop itself is absent. Counts, ratings, languages and the
         * accessibility flags pass through unchanged, nulls included.
         */
        @JvmStatic
        fun toItemTag(entity: ItemTagEntity): PageTags =
            PageTags(
            nature = entity.nature ?: "",
            genre = entity.genre ?: "",
            shopUrl = entity.shop?.url ?: "",
            shopAlt = entity.shop?.alt ?: "",
            seasonsNumbers = entity.seasonsNumbers,
            seasonEpisode = entity.seasonEpisode,
            csaRating = entity.csaRating,
            duration = entity.duration,
            productionYear = entity.productionYear ?: "",
            languages = entity.languages,
            deaf = entity.deaf,
            audioDescription = entity.audioDescription,
            broadcastDate = entity.broadcastDate ?: "",
            availability = entity.availability?.let { ItemAvailability(it.text, it.icon) }

        )
        /**
         * Resolves the section's enums first, then maps its items, filters hero banners, and
         * assembles the ListSection with its see-more entry and filter.
         */
        @JvmStatic
        fun toPageListSection(entity: PageListSectionEntity): ListSection {
            // uppercase() uses the root locale, so "herobanner" becomes HEROBANNER on every device
            // whatever its language.
            val type = entity.type.uppercase()
            // Type matching ignores case. Any unknown or differently spelled type becomes UNK.
            val sectionType = SectionType.values().find { it.name == type }
            ?: SectionType.UNK

            // items and item are read into locals so that the null checks below smart-cast them.
            val entityItems = entity.items
            val entityItem = entity.item
            // A non-null items list takes precedence over a single item. With neither, the section
            // is empty.
            val items = if (entityItems != null) {
               // Each item is merged with the same section analytics.
               entityItems.map { toPageItem(it, entity.analytics) }
            } else if (entityItem != null) {
                listOf(toPageItem(entityItem, entity.analytics))
            } else {
                emptyList<PageItem>()
            }

            var itemsList = items
            // Hero banners only keep items that have at least one call to action
            if (sectionType == SectionType.HEROBANNER || sectionType == SectionType.HEROBANNERFIP) {
                // The filter runs after mapping, and totalItems below falls back to the filtered
                // count. For example, three items of which one has no call to action leave two, so
                // a missing totalItems becomes 2.
                itemsList = items.filter { it.cta?.isNotEmpty() == true }
            }

            // Hyphens are removed before matching, so "a-b" is compared as "AB". A missing or
            // unknown tile type gives DEFAULT.
            val sectionStyle = SectionStyle.values().find { it.name == entity.tileType?.replace("-", "")?.uppercase() }
            ?: SectionStyle.DEFAULT

            // Size, format and display match after uppercasing only, without removing hyphens. An
            // absent or unmatched value gives LOW, PORTRAIT or STANDARD.
            val cardSize = CardSize.values().find { it.name == entity.size?.uppercase() }
            ?: CardSize.LOW

            val format = Format.values().find { it.name == entity.format?.uppercase() }
            ?: Format.PORTRAIT

            val bannerType = BannerType.values().find { it.name == entity.display?.uppercase() }
            ?: BannerType.STANDARD

            // The see-more entry takes the section's resolved format. It gets one synthetic call
            // to action that points at the entry's own endpoint and is never auth-locked.
            return ListSection(
                id = entity.id,
                title = entity.title ?: "",
                endpoint = entity.endpoint?.let { Uri.parse(it) },
                cardSize = cardSize,
                format = format,
                type = sectionType,
                bannerType = bannerType,
                style = sectionStyle,
                items = itemsList,
                seeMore = entity.seeMore?.let { seeMore ->
                    SeeMore(
                        id = seeMore.id,
                        backgroundImage = seeMore.backgroundImage?.let { bg ->
                            Image(url = bg.url, alt = bg.alt)
                        },
                        endPoint = seeMore.endpoint?.let { Uri.parse(it) },
                        format = Format.values().find { it.name == format.name.uppercase() } ?: Format.PORTRAIT,
                        cta = listOf(PageCta(
                            id = "see_more_cta",
                            type = "lien",
                            text = "text",
                            endpoint = seeMore.endpoint?.let { Uri.parse(it) },
                            authLocked = false
                        ))
                    )
                },
                totalItems = entity.totalItems ?: itemsList.size,
                backgroundImage =  entity.backgroundImage?.let { bg ->
                    Image(url = bg.url, alt = bg.alt)
                },
                filter = entity.filter?.let {
                   // Null filter options are dropped, and a missing id or title of a filter or
                   // option becomes an empty string.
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
        /**
         * The video part exists only when the entity has a video. The DRM block and the next video
         * are optional. Integrations, and for a next video its endpoint and binge data, are read
         * directly.
         */
        @JvmStatic
        fun toPagePlayerSection(entity: PagePlayerSectionEntity): PlayerSection {
            val video = entity.video?.let {
               // startTime is null for every mapped video. The binge type matches after
               // uppercasing and falls back to UNITAIRE.
               VideoPlayingInfo(
                    imageUrl = it.backgroundImage?.url,
                    streamUrl = it.url,
                    startTime = null,
                    licenceURL = it.drm?.widevine?.licenceServerUrl,
                    thumbnailURL = it.sprites,
                    adsURL = it.integrations.springServe.url,
                    adsParameters = it.integrations.springServe.parametres,
                    isLive = it.isLive,
                    avInsights = it.integrations.avInsights,
                    playToken = it.drm?.playToken,
                    nextVideo = it.nextVideo?.let { nextVideo ->
                        PlayerBinge(
                            endpoint = Uri.parse(nextVideo.endpoint),
                            bingeConfig = PlayerBingeConfig(
                                type = PlayerType.values().find { pt -> pt.name == nextVideo.binge.type.uppercase() }
                                ?: PlayerType.UNITAIRE,
                                timing = nextVideo.binge.timing,
                                duration = nextVideo.binge.duration,
                                image = Image(
                                    url = nextVideo.binge.image.url,
                                    alt = nextVideo.binge.image.alt
                                ),
                                etiquette = nextVideo.binge.etiquette?.let { tag -> toItemTag(tag) }
                            )
                        )
                    },
                    analytics = it.analytics?: emptyMap()
                )
            }
            // programStart and programEnd come from the video's live start and end, so a section
            // without a video has neither. geoBlocage, like parentalLocked, records only whether
            // the field is present.
            return PlayerSection(
                id = entity.id,
                title = entity.title ?: "",
                videoInfo = video,
                description = entity.description,
                subTitle = entity.subTitle,
                endpoint = entity.endpoint,
                backgroundImage = entity.backgroundImage?.let {
                   Image(url = it.url, alt = it.alt)
                },
                parentalLocked = entity.lockedContent != null,
                geoBlocage = entity.geoBlocage != null,
                authentLock = entity.authentLock ?: false,
                tags = entity.tags?.let { toItemTag(it) },
                publicationInfos = entity.publicationInfos?.let { toInfoDate(it) },
                programStart = entity.video?.debutLive
                    ?.let {
                        // Unparseable live dates become null instead of failing the mapping.
                        runCatching {
                            Date.from(ZonedDateTime.parse(it).toInstant())
                        }.getOrNull()
                    },
                programEnd = entity.video?.finLive?.let {
                    runCatching {
                        Date.from(ZonedDateTime.parse(it).toInstant())
                    }.getOrNull()
                },
                broadcastInfos = entity.broadcastInfos?.let { toInfoDate(it) },
                cta = entity.callToActions?.let { cta -> ArrayList(cta.map { toCallToAction(it) }) },
                moreInfo = entity.moreInfo?.let { toMoreInfo(it) }
            )
        }
        /**
         * A status sent by the backend wins. Otherwise it is derived in order: an error code gives
         * "ERROR", else an access token gives "VALIDATED", else "UNKNOWN". For example, with no
         * status and both errorCode and accessToken set, the result is "ERROR".
         */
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
    }
}
