/*
 * Renders one of several small composable slots, chosen by kind: a labelled action button (1), a
 * labelled clickable slot (5), a focusable full-size image with an overlay (2), a content card
 * with a sized image, caption and portrait footer (3), a see-more button (4), a section title
 * followed by a spacer (0), and a filter chip for any other kind. The three untyped properties
 * hold different objects for each kind and are cast inside d, so whatever builds an instance must
 * supply the types its branch expects. Most branches follow the same shape: a skip check on the
 * change flags, then values returned by composer.O() that are reused unless their keys changed, in
 * which case new ones are built and passed to composer.l0, then layout nodes and calls to shared
 * UI helpers. Every branch returns hg.A_2.a.
 */
package app.home

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.X_2
import androidx.compose.foundation.layout.b0_2
import androidx.compose.material.h0_2
import androidx.compose.ui.platform.p0_2
import app.badges.AvailabilityBadges
import app.cards.CardDimensions
import app.carousel2.ButtonSize
import app.carousel2.ButtonType
import app.carousel2.FocusRequestEffect
import app.carousel2.IconResources
import app.carousel2.ImageUrlListener
import app.dispatch.ActionHandler
import app.images.LogoUrlListener
import app.model2.CardSize
import app.model2.FilterOption
import app.model2.Format
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SeeMore
import app.navigation.Navigator
import app.playback.time.PlayerStateViewModel
import app.ui.components.Overlays
import app.ui.components.SectionTitles
import app.ui.components.SeeMoreButtons
import app.ui.components.TextUnits
import app.ui.dispatch.ActionDispatcher

/**
 * The meaning of content, data and state depends on kind. For kind 2 they are the focus requester,
 * the PageItem and the visibility state. For 5 they are the label function, the slot content and
 * the click callback. For 3 they are the PageItem, CardSize and Format. For 4 they are the
 * ListSection, SeeMore and Navigator. For 0 they are the ListSection, PlayerStateViewModel and a
 * state given to the focus callback. For 1 they are the ButtonType, a fallback label string and
 * the focus state. Otherwise they are the FilterOption, the selected FilterOption and the focus
 * state. A wrong pairing throws ClassCastException when d runs.
 */
class ContentSlots(
    val content: Any?,
    val data: Any?,
    val state: Any?,
    val kind: Int,
) : ug.n_2 {

    /**
     * The arguments are reordered: focusRequester becomes content, item becomes data and visible
     * becomes state, matching the casts in the kind 2 branch.
     */
    constructor(item: PageItem, visible: f0.a0_2, focusRequester: w0.r_2) : this(focusRequester, item, visible, 2)

    /**
     * Builds a kind 5 slot: label is invoked to produce the text, slotContent is passed on as the
     * inner content, and onClick becomes the click callback.
     */
    constructor(label: ug.m_2, slotContent: ug.n_2, onClick: ug.a) : this(label, slotContent, onClick, 5)

    /**
     * Dispatches on kind. receiver is cast to a layout scope for kinds 1, 3 and 5 and ignored by
     * the rest. composerArg is always cast to f0.r_2, and changedArg is a Number holding the
     * change flags.
     */
    override fun d(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            1 -> {
                val scope = receiver as androidx.compose.foundation.layout.s_2
                val composer = composerArg as f0.r_2
                var changed = (changedArg as Number).toInt()
                // When the bits under mask 6 are unset, the branch fills them itself: 4 if
                // composer.f(scope) returns true, otherwise 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                // Under mask 0x13, the value 18 means bit 0 clear and bits 1 and 4 set; together
                // with composer.D() this leads to composer.U(), and nothing else is emitted.
                // Example: changed = 0x12 with D() true skips, while changed = 0x14 masks to 16
                // and draws.
                if ((changed and 0x13) == 18 && composer.D()) {
                    composer.U()
                } else {
                    // iconModifier starts as s0.n_2.a and is reassigned only when an icon name is
                    // found below. The row itself is placed through scope.a with s0.c_2.e.
                    var iconModifier: s0.p_2 = s0.n_2.a
                    val rowModifier = scope.a(iconModifier, s0.c_2.e)
                    // The row uses 8f spacing from layout.l_2.g and vertical alignment s0.c_2.k.
                    val rowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.g(8f), s0.c_2.k, composer, 54)
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val nodeModifier = s0.a.c(composer, rowModifier)
                    val nodeFactory = O0.g_2.b
                    // Node emission: composer.S decides whether k(nodeFactory) or o0() is called.
                    // The measure policy, the local map and the modifier are then written through
                    // f0.b_2.w with the O0.g_2 setters. The node opened here is closed by
                    // composer.p(true) at the end of the branch.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    f0.b_2.w(composer, rowPolicy, O0.g_2.e)
                    f0.b_2.w(composer, localMap, O0.g_2.d)
                    val setKeyHash = O0.g_2.f
                    // The key hash is written only when composer.S is set or composer.O() differs
                    // from it.
                    if (composer.S || composer.O() != keyHash) {
                        q0.u_2.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    f0.b_2.w(composer, nodeModifier, O0.g_2.c)
                    // state must hold a Boolean; it chooses between the focused and unfocused icon
                    // names below.
                    val focused = (state as f0.a0_2).value as Boolean
                    val buttonType = content as ButtonType
                    // label stays null for small buttons, and also when neither the string
                    // resource nor the data fallback supplies text; in that case no text node is
                    // emitted.
                    var label: String? = null
                    // Icon asset for the button type, in its focused or unfocused variant
                    val iconName: String? = when (buttonType.ordinal) {
                        0 -> if (focused) "button-focus-regarder" else "button-nonfocus-regarder"
                        1 -> if (focused) "button-focus-regarder_lock" else "button-nonfocus-regarder_lock"
                        2 -> if (focused) "button-focus-reprendre" else "button-nonfocus-reprendre"
                        3 -> if (focused) "button-focus-regarder_direct" else "button-nonfocus-regarder_direct"
                        5 -> if (focused) "button-focus-plus_info_full" else "button-nonfocus-plus_info_full"
                        23 -> if (focused) "button-focus-guidetv" else "button-nonfocus-guidetv"
                        7, 8 -> if (focused) "button-focus-ma_liste_ajouter" else "button-nonfocus-ma_liste_ajouter"
                        9 -> if (focused) "button-focus-ma_liste_retirer" else "button-nonfocus-ma_liste_retirer"
                        10 -> if (focused) "button-focus-plus_info" else "button-nonfocus-plus_info"
                        11, 12 -> if (focused) "button-focus-j_aime_ajouter" else "button-nonfocus-j_aime_ajouter"
                        13 -> if (focused) "button-focus-j_aime_retirer" else "button-nonfocus-j_aime_retirer"
                        else -> null
                    }
                    // Each composer.a0 group in this branch is closed by exactly one
                    // composer.p(false) on every path; keep them paired when adding cases.
                    composer.a0(1169633253)
                    if (iconName != null) {
                        val icon = IconResources.icon(iconName, composer, 0)
                        // Icon size follows the same ordinal groups as the names. Ordinal 23 uses
                        // b0_2.h with 12.5f instead of the b0_2.k/b0_2.c pair. Example: ordinal 9
                        // gets 14f in both calls. Ordinals 4 and 6 have no icon name, so they
                        // never reach this step.
                        iconModifier = when (buttonType.ordinal) {
                            0, 2 -> b0_2.c(b0_2.k(iconModifier, 9f), 9f)
                            1 -> b0_2.c(b0_2.k(iconModifier, 10f), 10f)
                            3 -> b0_2.c(b0_2.k(iconModifier, 7f), 7f)
                            5, 10 -> b0_2.c(b0_2.k(iconModifier, 17f), 17f)
                            23 -> b0_2.h(iconModifier, 12.5f)
                            7, 8, 9 -> b0_2.c(b0_2.k(iconModifier, 14f), 14f)
                            11, 12, 13 -> b0_2.c(b0_2.k(iconModifier, 16f), 16f)
                            else -> iconModifier
                        }
                        androidx.compose.foundation.x_2.c(icon, "", iconModifier, null, null, 0.0f, null, composer, 48, 120)
                    }
                    composer.p(false)
                    composer.a0(1331001359)
                    // 24 and 26 are tested before the ranges, but neither falls in 0..13, so the
                    // order does not change their result. Example: ordinal 4 is medium, 8 is
                    // small, and 23 and 25 are large.
                    val size = when (buttonType.ordinal) {
                        24 -> ButtonSize.settings
                        26 -> ButtonSize.medium
                        in 0..6 -> ButtonSize.medium
                        in 7..13 -> ButtonSize.small
                        else -> ButtonSize.large
                    }
                    // Small buttons show only their icon
                    if (size == ButtonSize.small) {
                        // The group opened by a0(1331001359) still has to be closed on this path,
                        // even though no label is looked up.
                        composer.p(false)
                    } else {
                        // Small ordinals (7 to 13) never reach this table. Ordinals 24 and 26 have
                        // no entry and get null here.
                        val labelRes: Int? = when (buttonType.ordinal) {
                            25 -> 2132017193
                            0 -> 2132017855
                            1 -> 2132017857
                            2 -> 2132017859
                            3 -> 2132017856
                            4 -> 2132017190
                            5 -> 2132017835
                            6 -> 2132017863
                            14 -> 2132017530
                            15 -> 2132017553
                            16 -> 2132017864
                            17 -> 2132017862
                            18 -> 2132017807
                            19 -> 2132017793
                            20 -> 2132017854
                            21 -> 2132017198
                            22 -> 2132017836
                            23 -> 2132017257
                            27 -> 2132017720
                            28 -> 2132017180
                            29 -> 2132017506
                            30 -> 2132017688
                            else -> null
                        }
                        if (labelRes != null) {
                            label = i4.f_2.V(labelRes, composer)
                        }
                        // data is cast to String? and used only when no resource label was found.
                        // For ordinal 24 or 26, the text therefore comes only from data.
                        if (label == null) {
                            label = data as String?
                        }
                        composer.p(false)
                    }
                    composer.a0(1169637710)
                    if (label != null) {
                        // Only ButtonType.bouton_guidetv uses 13 sp; every other label uses 14 sp,
                        // all with a 15 sp line height.
                        val fontSize = if (buttonType == ButtonType.bouton_guidetv) TextUnits.sp(13) else TextUnits.sp(14)
                        val lineHeight = TextUnits.sp(15)
                        S3.S_2.b(label, null, 0L, fontSize, c1.t_2.e, 0L, null, lineHeight, 0, false, 0, 0, null, null, composer, 196608, 6,
                            130006)
                    }
                    composer.p(false)
                    // Closes the row node opened by composer.e0().
                    composer.p(true)
                }
            }
            // Kind 5: the labelled slot built by the second secondary constructor.
            5 -> {
                val scope = receiver as z.c_2
                val composer = composerArg as f0.r_2
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                // composer.R receives bit 0 of the flags and whether the masked value differs from
                // 18. The body runs when R returns true, and composer.U() runs otherwise.
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    // content is called with the composer and 0, and its result is cast to String.
                    val label = (content as ug.m_2).invoke(composer, 0) as String
                    // When Kh.p_2.q0 returns true for the label, D.a.c is called with the
                    // blank-label message before z.f_2.c is reached.
                    if (Kh.p_2.q0(label)) {
                        D.a.c("Label must not be blank")
                    }
                    // Shifts the flags left by 6 and keeps only mask 0x380 (bits 7 to 9) for the
                    // callee. Example: changed = 4 gives 256 (0x100), and changed = 6 gives 384
                    // (0x180).
                    val scopeFlags = (changed shl 6) and 0x380
                    val onClick = state as ug.a
                    // Passes the label, the scope, a plain s0.n_2.a modifier, the slot content
                    // from data and the click callback to z.f_2.c.
                    z.f_2.c(label, scope, s0.n_2.a, data as ug.n_2, onClick, composer, scopeFlags)
                } else {
                    composer.U()
                }
            }
            // Kind 2: a full-size focusable box showing an image for the item, with the item's
            // overlay on top. There is no skip check on the flags here.
            2 -> {
                val composer = composerArg as f0.r_2
                val visible = state as f0.a0_2
                val value = visible.value as Boolean
                composer.a0(-1633490746)
                // The FocusRequestEffect is built only when composer.O() returns the f0.m_2.a
                // marker, and is otherwise reused; a new item does not rebuild it.
                var focusEffect = composer.O()
                val empty = f0.m_2.a
                val focusRequester = content as w0.r_2
                if (focusEffect === empty) {
                    focusEffect = FocusRequestEffect(focusRequester, visible, null)
                    composer.l0(focusEffect)
                }
                composer.p(false)
                // f0.b_2.f receives the current Boolean from visible together with the effect.
                f0.b_2.f(composer, value, focusEffect as ug.m_2)
                val fill = b0_2.c
                // The modifier chain is: fill size, then x_2.o with false and 3, then a background
                // in the theme background color using graphics.w_2.a, and finally the focus
                // requester, so this box is the target that focusRequester addresses.
                val boxModifier = androidx.compose.ui.focus.a.b(
                    androidx.compose.foundation.x_2.f(
                        androidx.compose.foundation.x_2.o(fill, false, null, 3),
                        IconResources.colors(composer).background,
                        androidx.compose.ui.graphics.w_2.a
                    ),
                    focusRequester
                )
                // The box content is aligned with s0.c_2.a.
                val boxPolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.a, false)
                val keyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val nodeModifier = s0.a.c(composer, boxModifier)
                val nodeFactory = O0.g_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, boxPolicy, O0.g_2.e)
                f0.b_2.w(composer, localMap, O0.g_2.d)
                val setKeyHash = O0.g_2.f
                if (composer.S || composer.O() != keyHash) {
                    q0.u_2.t(keyHash, composer, keyHash, setKeyHash)
                }
                f0.b_2.w(composer, nodeModifier, O0.g_2.c)
                composer.a0(1849434622)
                // imageUrlState is created once with null, so the image call starts with a null
                // URL until the state is written.
                var imageUrl = composer.O()
                if (imageUrl === empty) {
                    imageUrl = f0.b_2.s(null)
                    composer.l0(imageUrl)
                }
                val imageUrlState = imageUrl as f0.a0_2
                composer.p(false)
                composer.a0(-1633490746)
                val item = data as PageItem
                // ImageUrlListener is rebuilt whenever composer.h(item) returns true, or when none
                // is stored yet. imageUrlState itself is kept across item changes.
                val itemChanged = composer.h(item)
                var onPositioned = composer.O()
                if (itemChanged || onPositioned === empty) {
                    onPositioned = ImageUrlListener(item, imageUrlState, 2)
                    composer.l0(onPositioned)
                }
                composer.p(false)
                // The listener is attached to the fill modifier through layout.a.e. r4.n_2.c then
                // reads imageUrlState.value on each pass.
                val imageModifier = androidx.compose.ui.layout.a.e(fill, onPositioned as Function1<*, *>)
                r4.n_2.c(imageUrlState.value as String?, "", imageModifier, null, 0.0f, composer, 48, 4088)
                // The overlay is emitted after the image, inside the same box, using b0_2.b
                // combined onto b0_2.a.
                Overlays.overlay(b0_2.a.p0(b0_2.b), item.overlay, composer, 6)
                // Closes the box node opened by composer.e0().
                composer.p(true)
            }
            // Kind 3: a card for a nullable PageItem. A null item emits nothing inside the scope.
            3 -> {
                val scope = receiver as androidx.compose.foundation.layout.s_2
                val composer = composerArg as f0.r_2
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.D()) {
                    composer.U()
                } else {
                    val item = content as PageItem?
                    if (item != null) {
                        composer.a0(5004770)
                        val id = item.id
                        val idChanged = composer.f(id)
                        // loadedState is replaced by a fresh false state whenever the item id
                        // changes, so a caption shown for the previous item does not carry over.
                        var loaded = composer.O()
                        val empty = f0.m_2.a
                        if (idChanged || loaded === empty) {
                            loaded = f0.b_2.s(false)
                            composer.l0(loaded)
                        }
                        val loadedState = loaded as f0.a0_2
                        composer.p(false)
                        val density = composer.j(p0_2.h) as l1.c_2
                        composer.a0(-1224400529)
                        val idChangedForUrl = composer.f(id)
                        val cardSize = data as CardSize
                        // The URL is rebuilt when the id, the card size ordinal, the format
                        // ordinal or the density object change, or when no URL is stored yet.
                        val sizeChanged = idChangedForUrl or composer.d(cardSize.ordinal)
                        val format = state as Format
                        val urlInvalid = sizeChanged or composer.d(format.ordinal) or composer.f(density)
                        var imageUrl = composer.O()
                        val image = item.image
                        // Example: if CardDimensions gives 100 and 150 and density.r0 returns 200
                        // and 300 for them, the stored URL is image.url followed by
                        // "?width=200&height=300". When item.image is null, null is stored and
                        // passed to the image call.
                        if (urlInvalid || imageUrl === empty) {
                            // Request the image at the card's pixel size
                            imageUrl = if (image != null) {
                                val cardDimensions = CardDimensions.sizeFor(cardSize, format, false)
                                // The dimension fields are cast to l1.f_2 before their a values
                                // are read; a different type throws here.
                                val widthDp = (cardDimensions.a as l1.f_2).a
                                val heightDp = (cardDimensions.b as l1.f_2).a
                                val widthPx = density.r0(widthDp)
                                val heightPx = density.r0(heightDp)
                                image.url + "?width=" + widthPx + "&height=" + heightPx
                            } else {
                                null
                            }
                            composer.l0(imageUrl)
                        }
                        val url = imageUrl as String?
                        composer.p(false)
                        val description = image?.description
                        val crop = M0.j.a
                        val none = s0.n_2.a
                        val fill = b0_2.c
                        composer.a0(5004770)
                        val loadedChanged = composer.f(loadedState)
                        var onImageState = composer.O()
                        if (loadedChanged || onImageState === empty) {
                            // StateUpdaters receives loadedState with code 20 and is rebuilt only
                            // when composer.f(loadedState) returns true. It is the only object
                            // here given loadedState, so the caption below depends on it.
                            onImageState = StateUpdaters(loadedState, 20)
                            composer.l0(onImageState)
                        }
                        composer.p(false)
                        // The image fills the card, is scaled with M0.j.a, and uses the image
                        // description as its content description.
                        r4.n_2.b(url, description, fill, onImageState as Function1<*, *>, crop, composer, 384)
                        composer.a0(-1003615376)
                        // The caption shows only while loadedState is true. It is aligned with
                        // s0.c_2.e, padded 10f by 8f, and falls back to an empty string when there
                        // is no image. It uses 12 sp text on a 14 sp line height with j1.k_2(3).
                        if (loadedState.value as Boolean) {
                            val captionModifier = androidx.compose.foundation.layout.e_2.o(scope.a(none, s0.c_2.e), 10f, 8f)
                            val caption = image?.description ?: ""
                            val textColor = IconResources.colors(composer).textColor
                            val weight = c1.t_2.c
                            val fontSize = TextUnits.sp(12)
                            val lineHeight = TextUnits.sp(14)
                            S3.S_2.b(caption, captionModifier, textColor, fontSize, weight, 0L, j1.k_2(3), lineHeight, 0, false, 0, 0, null, null,
                                composer, 199680, 6, 129488)
                        }
                        composer.p(false)
                        composer.a0(-1003594590)
                        val tags = item.tags
                        val tagLogoUrl = tags?.logoUrl
                        // The marker icon requires tags and a non-empty logoUrl; an empty string
                        // draws nothing. It is placed with s0.c_2.i.
                        if (tagLogoUrl != null && tags != null && tagLogoUrl.length > 0) {
                            val markerModifier = scope.a(none, s0.c_2.i)
                            androidx.compose.foundation.x_2.c(h5.h_2.L(2131231369, composer), "", markerModifier, null, null, 0.0f,
                                null, composer, 48, 120)
                        }
                        composer.p(false)
                        // Only PORTRAIT cards get the footer row; other formats end after the
                        // marker.
                        if (format == Format.PORTRAIT) {
                            val footerAligned = scope.a(none, s0.c_2.g)
                            val footerPadding = 7.5f
                            // The footer has 7.5f padding on start, end and bottom with 0 on top,
                            // and is aligned with s0.c_2.g.
                            val footerModifier = androidx.compose.foundation.layout.e_2.r(footerAligned, footerPadding, 0.0f, footerPadding,
                                footerPadding, 2)
                            val verticalAlignment = s0.c_2.l
                            val rowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.a, verticalAlignment, composer, 48)
                            val keyHash = java.lang.Long.hashCode(composer.T)
                            val localMap = composer.l()
                            val nodeModifier = s0.a.c(composer, footerModifier)
                            val nodeFactory = O0.g_2.b
                            composer.e0()
                            if (composer.S) {
                                composer.k(nodeFactory)
                            } else {
                                composer.o0()
                            }
                            f0.b_2.w(composer, rowPolicy, O0.g_2.e)
                            f0.b_2.w(composer, localMap, O0.g_2.d)
                            val setKeyHash = O0.g_2.f
                            if (composer.S || composer.O() != keyHash) {
                                q0.u_2.t(keyHash, composer, keyHash, setKeyHash)
                            }
                            f0.b_2.w(composer, nodeModifier, O0.g_2.c)
                            composer.a0(1118269002)
                            // A badge is drawn only when tags, the badge and a non-empty label all
                            // exist. Its height is 22f for CardSize.HIGH and 12f for every other
                            // size; it is clipped with a 1.5f corner shape and filled with the
                            // badge background color.
                            if (tags?.badge != null && tags != null) {
                                val badge = tags.badge
                                if (badge != null) {
                                    val badgeLabel = badge.label
                                    if (badgeLabel != null && badgeLabel.length > 0) {
                                        val badgeModifier = androidx.compose.foundation.x_2.f(
                                            androidx.compose.ui.draw.f_2.b(
                                                b0_2.c(none, if (cardSize == CardSize.HIGH) 22f else 12f),
                                                K.f_2.a(1.5f)
                                            ),
                                            IconResources.colors(composer).badgeBackground,
                                            androidx.compose.ui.graphics.w_2.a
                                        )
                                        AvailabilityBadges.badge(badgeModifier, badge, cardSize, composer, 0)
                                    }
                                }
                            }
                            composer.p(false)
                            val fillWidth: s0.p_2 = b0_2.a
                            if (!(1.0f > 0.0)) {
                                E.a.a("invalid weight; must be greater than zero")
                            }
                            // A spacer with weight 1 takes the remaining row width, so the logo is
                            // pushed to the row's end, away from the badge.
                            androidx.compose.foundation.layout.e_2.b(composer, fillWidth.p0(LayoutWeightElement(1.0f, true)))
                            composer.a0(1849434622)
                            // logoUrlState is created once with null and kept across logo changes.
                            // LogoUrlListener is rebuilt with code 20 whenever logoUrl changes,
                            // and it receives this same state.
                            var logoUrlHolder = composer.O()
                            if (logoUrlHolder === empty) {
                                logoUrlHolder = f0.b_2.s(null)
                                composer.l0(logoUrlHolder)
                            }
                            val logoUrlState = logoUrlHolder as f0.a0_2
                            composer.p(false)
                            val logoUrl: String? = if (tags != null) {
                                tags.logoUrl
                            } else {
                                null
                            }
                            composer.a0(1118297281)
                            if (logoUrl != null) {
                                val logoModifier = b0_2.i(none, 22.5f, 16)
                                composer.a0(-1633490746)
                                val logoChanged = composer.f(logoUrl)
                                var onLogoPositioned = composer.O()
                                if (logoChanged || onLogoPositioned === empty) {
                                    onLogoPositioned = LogoUrlListener(20, logoUrl, logoUrlState)
                                    composer.l0(onLogoPositioned)
                                }
                                composer.p(false)
                                val positionedModifier = androidx.compose.ui.layout.a.e(logoModifier, onLogoPositioned as Function1<*, *>)
                                val fit = M0.j.b
                                // The logo area is 22.5f wide via b0_2.i and is scaled with
                                // M0.j.b. It draws logoUrlState.value rather than logoUrl itself,
                                // so it starts from null. Its description comes from
                                // tags.logoDescription.
                                r4.n_2.c(logoUrlState.value as String?, if (tags != null) tags.logoDescription else null, positionedModifier, fit,
                                    0.0f, composer, 1572864, 4024)
                            }
                            composer.p(false)
                            // Closes the footer row node.
                            composer.p(true)
                        }
                    }
                }
            }
            // Kind 4: a see-more button for a ListSection. The skip check uses mask 0x11 and value
            // 16, that is bit 4 set and bit 0 clear.
            4 -> {
                val composer = composerArg as f0.r_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.U()
                } else {
                    val section = content as ListSection
                    val format = section.format
                    composer.a0(-1633490746)
                    val seeMore = data as SeeMore
                    val seeMoreChanged = composer.h(seeMore)
                    val navigator = state as Navigator
                    // The ActionDispatcher (code 11) is rebuilt when composer.h reports a change
                    // in either seeMore or navigator; otherwise the stored one is reused.
                    val invalid = seeMoreChanged or composer.h(navigator)
                    var onClick = composer.O()
                    if (invalid || onClick === f0.m_2.a) {
                        onClick = ActionDispatcher(11, seeMore, navigator)
                        composer.l0(onClick)
                    }
                    composer.p(false)
                    val cardSize = section.cardSize
                    // Card size and format are both read from the section, and the click callback
                    // built above is passed as ug.a.
                    SeeMoreButtons.seeMoreButton(null, seeMore, cardSize, format, onClick as ug.a, composer, 0)
                }
            }
            // Kind 0: a padded section title followed by a 50f-high spacer. The spacer is emitted
            // even when the section is null.
            0 -> {
                val composer = composerArg as f0.r_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.U()
                } else {
                    composer.a0(13941372)
                    val none = s0.n_2.a
                    val section = content as ListSection?
                    if (section != null) {
                        val horizontalPadding = 32f
                        // The title row has 32f padding at start and end, and 0 at top and bottom.
                        val paddedModifier = androidx.compose.foundation.layout.e_2.r(none, horizontalPadding, 0.0f, horizontalPadding, 0.0f,
                            10)
                        composer.a0(5004770)
                        var onFocusChanged = composer.O()
                        val empty = f0.m_2.a
                        // The focus callback is built once from state. Only the empty marker is
                        // checked, so a different state object passed later is not picked up.
                        if (onFocusChanged === empty) {
                            onFocusChanged = StateUpdaters(state as f0.a0_2, 2)
                            composer.l0(onFocusChanged)
                        }
                        composer.p(false)
                        val focusModifier = androidx.compose.ui.focus.a.d(paddedModifier, onFocusChanged as Function1<*, *>)
                        val noPadding = 0f
                        // Title padding is 40f in S_2's third position and 0 in the others.
                        val titlePadding = S_2(noPadding, noPadding, 40f, noPadding)
                        composer.a0(-1633490746)
                        val sectionChanged = composer.h(section)
                        val viewModel = data as PlayerStateViewModel
                        val invalid = sectionChanged or composer.h(viewModel)
                        var onKey = composer.O()
                        // ActionHandler (code 3) depends on both the section and the view model,
                        // and is rebuilt when either one changes.
                        if (invalid || onKey === empty) {
                            onKey = ActionHandler(3, section, viewModel)
                            composer.l0(onKey)
                        }
                        composer.p(false)
                        SectionTitles.title(focusModifier, section.title, titlePadding, null, onKey as ug.m_2, composer, 0, 8)
                    }
                    // Closes the 13941372 group on both the null and non-null section paths.
                    composer.p(false)
                    // A 50f-high spacer follows the title.
                    androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(none, 50f))
                }
            }
            else -> {
                // Any other kind can come only from the primary constructor, because the secondary
                // constructors supply 2 and 5. It draws a filter chip: a full-size box with two
                // overlapping texts.
                val composer = composerArg as f0.r_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.U()
                } else {
                    val none = s0.n_2.a
                    val fillSize = b0_2.b
                    // The box centers its content with s0.c_2.e.
                    val boxPolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.e, false)
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val nodeModifier = s0.a.c(composer, fillSize)
                    val nodeFactory = O0.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    f0.b_2.w(composer, boxPolicy, O0.g_2.e)
                    f0.b_2.w(composer, localMap, O0.g_2.d)
                    val setKeyHash = O0.g_2.f
                    if (composer.S || composer.O() != keyHash) {
                        q0.u_2.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    f0.b_2.w(composer, nodeModifier, O0.g_2.c)
                    val option = content as FilterOption
                    val optionLabel = option.label
                    val bold = c1.t_2.e
                    val fontSize = TextUnits.sp(13)
                    // Invisible bold copy keeps the chip width stable when the weight changes
                    h0_2.a(optionLabel,
                        androidx.compose.ui.draw.f_2.a(androidx.compose.foundation.layout.e_2.n(none, 15f), 0.0f),
                        0L, fontSize, bold, 0L, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131028)
                    // Focus takes precedence over selection. An unfocused option equal to
                    // selectedOption gets selectedText, and any other option gets unselectedText.
                    // A null selectedOption never equals the option, so it yields the unselected
                    // color.
                    val focused = state as f0.a0_2
                    val isFocused = focused.value as Boolean
                    val selectedOption = data as FilterOption?
                    val textColor: Long
                    if (isFocused) {
                        // Each color path opens its own a0 group key, and the following p(false)
                        // closes whichever one was opened.
                        composer.a0(-1547727564)
                        textColor = IconResources.colors(composer).focusedText
                        composer.p(false)
                    } else {
                        if (option == selectedOption) {
                            composer.a0(-1547725034)
                            textColor = IconResources.colors(composer).selectedText
                        } else {
                            composer.a0(-1547723404)
                            textColor = IconResources.colors(composer).unselectedText
                        }
                        composer.p(false)
                    }
                    // The weight is c1.t_2.d only when the chip is neither focused nor selected;
                    // otherwise it is bold. Example: unfocused and selected gives selectedText in
                    // bold.
                    val weight = if (!(focused.value as Boolean) && option != selectedOption) c1.t_2.d else bold
                    val labelSize = TextUnits.sp(13)
                    val lineHeight = TextUnits.sp(15)
                    // The visible label uses 13 sp on a 15 sp line height, with the color and
                    // weight chosen above.
                    h0_2.a(option.label, null, textColor, labelSize, weight, 0L, lineHeight, 0, false, 0, 0, null, null, composer, 3072, 6, 130002)
                    composer.p(true)
                }
            }
        }
        // Every branch, including the skipped paths, returns the same hg.A_2.a value.
        return hg.A_2.a
    }
}
