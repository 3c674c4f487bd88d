/*
 * Implements a two-argument callback whose behaviour is fixed at construction by an integer
 * selector, with one branch of invoke per selector. Most branches run under a SaveScope and turn
 * text styles, annotations, navigation entries, state holders or a saveable registry into
 * positional lists or plain values, passing nested values through Savers.save with a matching
 * saver and the same scope. Other branches register navigation destinations on a
 * RouteGraphBuilder, fold context items into a string or a combined set, scale an integer by
 * layout direction, or build an identifier string. Each branch casts both arguments to the types
 * it expects, so a caller must pair a selector with matching arguments. The selector is the only
 * state.
 */
package app.lambda

import android.net.Uri
import androidx.compose.foundation.I0_2
import androidx.compose.ui.graphics.p_2
import app.builders.NavArgumentSpec
import app.callbacks.Callback2
import app.compose.TrackedLambda
import app.coroutines.CombinedContextSet
import app.coroutines.ContextItem
import app.coroutines.ContextSet
import app.coroutines.EmptyContext
import app.coroutines.Interceptor
import app.coroutines.InterceptorKey
import app.dialog.PopupDestination
import app.download.UrlBuilder
import app.error.ErrorContents
import app.home.HomeScreens
import app.items.ItemInfo
import app.locale.LocaleWrapper
import app.media.StateHolder
import app.nav.NavArgument
import app.nav.NavStateEntry
import app.nav.NavType
import app.nav.RouteDestination
import app.nav.RouteGraphBuilder
import app.navcompose.ComposeDestination
import app.pairing.PairingContent
import app.popup.PopupContents
import app.runtime.ComposeContext
import app.runtime.ComposeFlags
import app.saveable.RegistryEntry
import app.saveable.SaveScope
import app.saveable.SaveableRegistry
import app.source.SourceScope
import app.style.Hyphenation
import app.style.LineAlignment
import app.style.LineBreakValue
import app.style.LineHeightSpec
import app.style.LineMode
import app.style.LineTrim
import app.style.Linearity
import app.style.TextAlignment
import app.style.TextDirectionValue
import app.style.TextMotionSpec
import app.text.TextJoiner
import app.ui.items.FeatureScreenRoute
import app.unit.Direction
import app.unit.PackedUnit
import app.util5.ClassUtils
import app.util5.CollectionUtils
import app.util5.ContentUtils
import app.util5.RouteUtils
import com.velnemex.ethanol.common.tools.PopupNavigator

/**
 * One instance serves one branch for its whole life, since the selector is set once by a
 * constructor and never changes.
 */
class LambdaDispatcher : Callback2 {
    /**
     * Values 0 through 26 each pick their own branch of invoke; any other value, including a
     * negative one, falls to the final branch that builds an identifier string.
     */
    @JvmField
    val selector: Int

    // The single-argument form always dispatches to selector 14.
    constructor(unused: Int) {
        selector = 14
    }

    /**
     * The marker byte only gives this constructor a signature distinct from the single-Int one; it
     * is not stored, and the selector is kept exactly as passed.
     */
    constructor(selector: Int, marker: Byte) {
        this.selector = selector
    }

    /**
     * Arguments are cast, not tested, so pairing a selector with the wrong argument types throws
     * ClassCastException; many branches cast the first argument to SaveScope only to enforce its
     * type and never use it otherwise.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Read once before the dispatch, even for branches that never use it; branches 21, 23, 25
        // and 26 assign it as the type of each endpoint or msg argument.
        val stringType = NavType.stringType
        return when (selector) {
            // Saves a locale as its language tag string.
            0 -> {
                first as SaveScope
                (second as LocaleWrapper).locale.toLanguageTag()
            }
            1 -> {
                first as SaveScope
                val spec = second as LineHeightSpec
                // The third element is a LineMode built with no arguments, so only alignment and
                // trim come from the spec.
                CollectionUtils.mutableListOfAll(LineAlignment(spec.alignment), LineTrim(spec.trim), LineMode())
            }
            2 -> {
                val scope = first as SaveScope
                val range = second as AnnotationRange
                val item = range.item
                // Maps the runtime class of the annotation item to a type tag; an item of any
                // other class throws UnsupportedOperationException before anything is saved.
                val type = when (item) {
                    is ParagraphStyle -> AnnotationType.Paragraph
                    is SpanStyle -> AnnotationType.Span
                    is VerbatimTtsAnnotation -> AnnotationType.VerbatimTts
                    is UrlAnnotation -> AnnotationType.Url
                    is LinkAnnotationUrl -> AnnotationType.Link
                    is LinkAnnotationClickable -> AnnotationType.Clickable
                    is StringAnnotation -> AnnotationType.String
                    else -> throw UnsupportedOperationException()
                }
                // Style-like items are saved with the saver for their kind under the same scope,
                // while a StringAnnotation contributes its raw value with no saver.
                val savedItem = when (type) {
                    AnnotationType.Paragraph -> Savers.save(item as ParagraphStyle, Savers.paragraphStyleSaver, scope)
                    AnnotationType.Span -> Savers.save(item as SpanStyle, Savers.spanStyleSaver, scope)
                    AnnotationType.VerbatimTts -> Savers.save(item as VerbatimTtsAnnotation, Savers.verbatimTtsAnnotationSaver, scope)
                    AnnotationType.Url -> Savers.save(item as UrlAnnotation, Savers.urlAnnotationSaver, scope)
                    AnnotationType.Link -> Savers.save(item as LinkAnnotationUrl, Savers.linkUrlSaver, scope)
                    AnnotationType.Clickable -> Savers.save(item as LinkAnnotationClickable, Savers.clickableSaver, scope)
                    AnnotationType.String -> (item as StringAnnotation).value
                }
                // The saved record is positional: type tag, saved item, start, end and tag, in
                // that order.
                CollectionUtils.mutableListOfAll(type, savedItem, range.start, range.end, range.tag)
            }
            3 -> {
                val scope = first as SaveScope
                val clickable = second as LinkAnnotationClickable
                // Only the tag and the saved link styles are kept for a clickable link.
                CollectionUtils.mutableListOfAll(
                    clickable.tag,
                    Savers.save(clickable.styles, Savers.linkStylesSaver, scope)
                )
            }
            4 -> {
                first as SaveScope
                (second as VerbatimTtsAnnotation).verbatim
            }
            5 -> {
                first as SaveScope
                (second as UrlAnnotation).url
            }
            6 -> {
                val scope = first as SaveScope
                val style = second as ParagraphStyle
                // Nine positional entries: alignment, direction and hyphenation are wrapped
                // directly, while line height, indent, platform style, line-height style, line
                // break and motion each go through their own saver.
                CollectionUtils.mutableListOfAll(
                    TextAlignment(style.alignment),
                    TextDirectionValue(style.direction),
                    Savers.save(PackedUnit(style.lineHeight), Savers.unitSaver, scope),
                    Savers.save(style.indent, Savers.indentSaver, scope),
                    Savers.save(style.platformStyle, ParagraphSavers.platformStyleSaver, scope),
                    Savers.save(style.lineHeightStyle, Savers.lineHeightStyleSaver, scope),
                    Savers.save(LineBreakValue(style.lineBreak), ParagraphSavers.lineBreakSaver, scope),
                    Hyphenation(style.hyphens),
                    Savers.save(style.motion, ParagraphSavers.motionSaver, scope)
                )
            }
            7 -> {
                val scope = first as SaveScope
                val style = second as SpanStyle
                // Fourteen positional entries whose order sets the saved layout; the sixth is
                // always the constant -1 whatever the style holds, and both the foreground and
                // background colors are wrapped in p_2 before the color saver.
                CollectionUtils.mutableListOfAll(
                    Savers.save(p_2(style.foreground.color()), Savers.colorSaver, scope),
                    Savers.save(PackedUnit(style.fontSize), Savers.unitSaver, scope),
                    Savers.save(style.fontWeight, Savers.fontWeightSaver, scope),
                    style.fontStyle,
                    style.fontSynthesis,
                    -1,
                    style.fontFeatureSettings,
                    Savers.save(PackedUnit(style.letterSpacing), Savers.unitSaver, scope),
                    Savers.save(style.baselineShift, Savers.baselineShiftSaver, scope),
                    Savers.save(style.geometricTransform, Savers.geometricTransformSaver, scope),
                    Savers.save(style.localeList, Savers.localeListSaver, scope),
                    Savers.save(p_2(style.background), Savers.colorSaver, scope),
                    Savers.save(style.decoration, Savers.decorationSaver, scope),
                    Savers.save(style.shadow, Savers.shadowSaver, scope)
                )
            }
            8 -> {
                val scope = first as SaveScope
                val styles = second as LinkStyles
                // The four interaction states are saved in the fixed order normal, focused,
                // hovered, pressed, each with the span style saver.
                CollectionUtils.mutableListOfAll(
                    Savers.save(styles.normal, Savers.spanStyleSaver, scope),
                    Savers.save(styles.focused, Savers.spanStyleSaver, scope),
                    Savers.save(styles.hovered, Savers.spanStyleSaver, scope),
                    Savers.save(styles.pressed, Savers.spanStyleSaver, scope)
                )
            }
            9 -> {
                first as SaveScope
                // Pairs the held value with a new EmptyEntry as the second element.
                CollectionUtils.mutableListOfAll((second as ValueHolder).value, EmptyEntry())
            }
            10 -> {
                first as SaveScope
                (second as LineBreakValue).value
            }
            11 -> {
                first as SaveScope
                val spec = second as TextMotionSpec
                // Keeps linearity wrapped and the subpixel flag unchanged.
                CollectionUtils.mutableListOfAll(Linearity(spec.linearity), spec.subpixel)
            }
            12 -> {
                first as SaveScope
                (second as I0_2).a_6.e()
            }
            13 -> {
                val intValue = first as Int
                // The factor is 2 for any direction other than Ltr and 0 for Ltr, so the result is
                // the whole value or zero: 10 with a non-Ltr direction gives round(2 * 5.0) = 10,
                // and 7 gives round(2 * 3.5) = 7, while with Ltr both give 0.
                Math.round((1 + (if ((second as Direction) != Direction.Ltr) -1.0f * -1 else -1.0f)) * (intValue / 2.0f))
            }
            14 -> {
                val composer = first as ComposeContext
                second as Int
                // The second argument is cast but not used; rendering always uses the flags from
                // changedFlags(1), and the branch returns Unit.
                ContentUtils.render(ComposeFlags.changedFlags(1), composer)
                Unit
            }
            15 -> {
                val acc = first as String
                val element = second as ContextItem
                // Fold step that joins items with a comma and a space, leaving out the separator
                // only while the accumulator is empty: "" then A gives "A", then B gives "A, B".
                if (acc.length == 0) element.toString() else acc + ", " + element
            }
            16 -> {
                val acc = first as ContextSet
                val element = second as ContextItem
                // Fold step that adds element to acc: any item with the same key is dropped first,
                // and if an interceptor remains it is pulled out and passed as the first argument
                // of the outermost CombinedContextSet, so it ends up at the top whatever order
                // items arrive in.
                var result: ContextSet = element
                val remaining = acc.without(element.key)
                // If removing the element's key leaves nothing, the element alone is the result.
                if (remaining !== EmptyContext.instance) {
                    val interceptor = remaining.find(InterceptorKey.instance) as Interceptor?
                    if (interceptor == null) {
                        result = CombinedContextSet(element, remaining)
                    } else {
                        val left = remaining.without(InterceptorKey.instance)
                        // When the interceptor was the only other item, it is combined directly
                        // with the element; otherwise the element is first combined with the
                        // remaining items and the interceptor wraps that.
                        if (left === EmptyContext.instance) {
                            result = CombinedContextSet(interceptor, result)
                        } else {
                            val combined = CombinedContextSet(element, left)
                            result = CombinedContextSet(interceptor, combined)
                        }
                    }
                }
                result
            }
            17 -> {
                first as SaveScope
                (second as StateHolder).state.currentValue()
            }
            18 -> {
                first as SaveScope
                val registry = second as SaveableRegistry
                val table = registry.providers
                val keys = table.keys
                val values = table.values
                val metadata = table.metadata
                // Index of the last control word to walk; with fewer than two words it is negative
                // and the walk is skipped.
                val lastGroup = metadata.size - 2
                val saved = registry.savedValues
                // Walks the occupied slots of the providers table, eight control bytes per group.
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = metadata[group]
                        // Per byte, the masked expression keeps the high bit only when that byte
                        // has bit 7 set and bit 0 clear; a group is skipped outright only when
                        // every byte of its word matches that pattern.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Each group before lastGroup yields 8 slots; the group equal to
                            // lastGroup yields 7, because the inverted difference is then -1 and
                            // its top bit shifts down to 1.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A low byte below 128 marks an occupied slot; the word shifts
                                // right one byte after every slot, so the next control byte is
                                // always in the low position.
                                if ((0xffL and word) < 128L) {
                                    // Keys and values are indexed in parallel at group * 8 + slot,
                                    // so group 2, slot 3 gives index 19.
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val map = (values[index] as RegistryEntry).saveAll()
                                    // Each provider's current values replace its saved entry, and
                                    // an empty result removes the key so stale values do not
                                    // remain.
                                    if (map.isEmpty()) {
                                        saved.remove(key)
                                    } else {
                                        saved.put(key, map)
                                    }
                                }
                                word = word shr 8
                            }
                            // Only the last group yields fewer than 8 slots, so this ends the walk
                            // once that group has been scanned.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Also ends the walk when the last group was skipped by the test above.
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Returns null rather than an empty map when nothing is saved.
                if (saved.isEmpty()) null else saved
            }
            19 -> {
                first as SaveScope
                // Passes the value through unchanged.
                second
            }
            20 -> {
                first as SourceScope
                // Returns the second argument as a list, throwing if it is not one.
                second as List<*>
            }
            21 -> {
                val routeBuilder = first as RouteGraphBuilder
                second as Uri
                // Each destination gets its own string-typed endpoint argument from a fresh
                // NavArgumentSpec rather than sharing one.
                val urlBuilder = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder.type = stringType
                val endpointArgument = urlBuilder.build()
                val arguments = CollectionUtils.listOfOne(NavArgument("endpoint", endpointArgument))
                // The three routes registered here differ only in path prefix and content; each
                // takes the endpoint as a query parameter.
                RouteUtils.addDestination(
                    routeBuilder, "default?endpoint={endpoint}", arguments,
                    TrackedLambda(HomeScreens.defaultContent, false, 2016794710), 252
                )
                val urlBuilder2 = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder2.type = stringType
                val endpointArgument2 = urlBuilder2.build()
                val arguments2 = CollectionUtils.listOfOne(NavArgument("endpoint", endpointArgument2))
                RouteUtils.addDestination(
                    routeBuilder, "mes-videos?endpoint={endpoint}", arguments2,
                    TrackedLambda(HomeScreens.myVideosContent, false, 1802531839), 252
                )
                val urlBuilder3 = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder3.type = stringType
                val endpointArgument3 = urlBuilder3.build()
                val arguments3 = CollectionUtils.listOfOne(NavArgument("endpoint", endpointArgument3))
                RouteUtils.addDestination(
                    routeBuilder, "fip?endpoint={endpoint}", arguments3,
                    TrackedLambda(HomeScreens.fipContent, false, 2046068702), 252
                )
                Unit
            }
            22 -> {
                val routeBuilder = first as RouteGraphBuilder
                second as Uri
                val content = PopupContents.popupContent
                val provider = routeBuilder.navigatorProvider
                // The popup destination is bound to the navigator the provider holds for
                // PopupNavigator, then given a fixed id and no label before being added to the
                // builder.
                val navigator = provider.getNavigator(ClassUtils.kotlinClassOf(PopupNavigator::class.java)) as PopupNavigator
                val destination: RouteDestination = PopupDestination(navigator, content)
                val info = destination.info
                info.id = 2131427659
                info.label = null
                routeBuilder.destinations.add(destination)
                Unit
            }
            23 -> {
                val routeBuilder = first as RouteGraphBuilder
                second as Uri
                val urlBuilder = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder.type = stringType
                val msgArgument = urlBuilder.build()
                // Registers the error route, whose msg query argument is typed as a string.
                RouteUtils.addDestination(
                    routeBuilder, "error?msg={msg}",
                    CollectionUtils.listOfOne(NavArgument("msg", msgArgument)), ErrorContents.errorContent, 252
                )
                Unit
            }
            24 -> {
                first as SaveScope
                (second as NavStateEntry).saveState()
            }
            25 -> {
                val routeBuilder = first as RouteGraphBuilder
                second as Uri
                val urlBuilder = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder.type = stringType
                val endpointArgument = urlBuilder.build()
                val arguments: Iterable<NavArgument> = CollectionUtils.listOfOne(NavArgument("endpoint", endpointArgument))
                val provider = routeBuilder.navigatorProvider
                // Child destinations go into a separate builder that shares the parent's navigator
                // provider; none of the children declares arguments of its own.
                val pairingBuilder = RouteGraphBuilder(provider, "appairage/main", "appairage?endpoint={endpoint}")
                RouteUtils.addDestination(
                    pairingBuilder, "appairage/main", null,
                    TrackedLambda(PairingContent(0), true, -1006463861), 254
                )
                RouteUtils.addDestination(
                    pairingBuilder, "appairage/manual", null,
                    TrackedLambda(PairingContent(1), true, 537343860), 254
                )
                RouteUtils.addDestination(
                    pairingBuilder, "appairage/missing_password", null,
                    TrackedLambda(PairingContent(2), true, -430617069), 254
                )
                // The endpoint argument is attached to the built graph as a whole rather than to
                // its children, and only then is the graph added to the parent.
                val destination = pairingBuilder.build()
                for (argument in arguments) {
                    destination.addArgument(argument.name, argument.argument)
                }
                if (destination is ComposeDestination) {
                    val composeDestination = destination
                }
                routeBuilder.destinations.add(destination)
                Unit
            }
            26 -> {
                val routeBuilder = first as RouteGraphBuilder
                second as Uri
                val urlBuilder = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder.type = stringType
                val endpointArgument = urlBuilder.build()
                // fromMenu is a boolean argument with a default of false, so these routes can be
                // opened without it; endpoint has no default.
                val spec = NavArgumentSpec(10)
                val boolType = NavType.boolType
                val menuBuilder = spec.builder as UrlBuilder
                menuBuilder.type = boolType
                menuBuilder.defaultValue = false
                menuBuilder.hasDefault = true
                val menuArgument = menuBuilder.build()
                val arguments = CollectionUtils.listOfAll(
                    NavArgument("endpoint", endpointArgument),
                    NavArgument("fromMenu", menuArgument)
                )
                RouteUtils.addDestination(
                    routeBuilder, "direct?endpoint={endpoint}&fromMenu={fromMenu}", arguments,
                    TrackedLambda(FeatureScreenRoute.directContent, false, 780185194), 252
                )
                // The mosaique route repeats the same two arguments, built again from fresh
                // builders.
                val urlBuilder2 = NavArgumentSpec(10).builder as UrlBuilder
                urlBuilder2.type = stringType
                val endpointArgument2 = urlBuilder2.build()
                val menuBuilder2 = NavArgumentSpec(10).builder as UrlBuilder
                menuBuilder2.type = boolType
                menuBuilder2.defaultValue = false
                menuBuilder2.hasDefault = true
                val menuArgument2 = menuBuilder2.build()
                val arguments2 = CollectionUtils.listOfAll(
                    NavArgument("endpoint", endpointArgument2),
                    NavArgument("fromMenu", menuArgument2)
                )
                RouteUtils.addDestination(
                    routeBuilder, "mosaique?endpoint={endpoint}&fromMenu={fromMenu}", arguments2,
                    TrackedLambda(FeatureScreenRoute.mosaicContent, false, -155472607), 252
                )
                Unit
            }
            else -> {
                // Fallback for any selector outside 0 through 26: a null item falls back to
                // "placeholder" as the id, which TextJoiner.join combines with "-" and the
                // integer.
                val intValue = first as Int
                val info = second as ItemInfo?
                val id = info?.id ?: "placeholder"
                TextJoiner.join(id, "-", intValue)
            }
        }
    }
}
