/*
 * Maps string keys to drawable resource IDs in two icon sets and two placeholder sets, then turns
 * a key into a Painter for the set chosen by a Boolean composition local. loadIconPainter uses
 * iconMapPrimary when that flag is true and iconMapSecondary when it is false.
 * loadPlaceholderPainter uses placeholderMapDark when it is true and placeholderMapLight when it
 * is false. Both lookups fall back to a 1x1 bitmap painter for a key they lack. Both locals throw
 * when read with no provider, so every caller must be composed beneath providers for the style and
 * the flag.
 */
@file:JvmName("IconResources")

package app.carousel2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.tv.R

/**
 * Icon set used when the flag is true. It is a top-level mutable HashMap, so any write to it
 * changes lookups for every caller. "popup-blocage16-icon" is listed twice; hashMapOf keeps the
 * later pair, and both pairs name the same drawable, so the duplicate has no effect.
 */
val iconMapPrimary: HashMap<String, Int> = hashMapOf(
    Pair("icon-age-10", R.drawable.icon_age_10),
    Pair("icon-age-12", R.drawable.icon_age_12),
    Pair("icon-age-16", R.drawable.icon_age_16),
    Pair("icon-age-18", R.drawable.icon_age_18),
    Pair("icon-age-10-gray", R.drawable.icon_age_10_gray),
    Pair("icon-age-12-gray", R.drawable.icon_age_12_gray),
    Pair("icon-age-16-gray", R.drawable.icon_age_16_gray),
    Pair("icon-age-18-gray", R.drawable.icon_age_18_gray),
    Pair("icon-audio-description", R.drawable.icon_audio_description),
    Pair("icon-audio-description-gray", R.drawable.icon_audio_description_gray),
    Pair("icon-sourd-malentendant", R.drawable.icon_sourd_malentendant),
    Pair("icon-horloge", R.drawable.icon_horloge),
    Pair("play_m", R.drawable.iconplaym),
    Pair("play_l", R.drawable.iconplayl),
    Pair("lock_m", R.drawable.iconlockm),
    Pair("lock_l", R.drawable.iconlockl),
    Pair("button-nonfocus-regarder", R.drawable.buttonnonfocusregarder),
    Pair("button-focus-regarder", R.drawable.buttonfocusregarder),
    Pair("button-nonfocus-regarder_lock", R.drawable.buttonnonfocuslockregarder),
    Pair("button-focus-regarder_lock", R.drawable.buttonfocuslockregarder),
    Pair("button-nonfocus-reprendre", R.drawable.buttonnonfocusreprendre),
    Pair("button-focus-reprendre", R.drawable.buttonfocusreprendre),
    Pair("button-nonfocus-regarder_direct", R.drawable.buttonnonfocusdirect),
    Pair("button-focus-regarder_direct", R.drawable.buttonfocusdirect),
    Pair("button-nonfocus-plus_info_full", R.drawable.buttonnonfocuspluslgback),
    Pair("button-focus-plus_info_full", R.drawable.buttonfocuspluslgback),
    Pair("button-nonfocus-ma_liste_ajouter", R.drawable.buttonnonfocusajouter),
    Pair("button-focus-ma_liste_ajouter", R.drawable.buttonfocusajouter),
    Pair("button-nonfocus-ma_liste_retirer", R.drawable.buttonnonfocusretirer),
    Pair("button-focus-ma_liste_retirer", R.drawable.buttonfocusretirer),
    Pair("button-nonfocus-plus_info", R.drawable.buttonnonfocuspluslurgback),
    Pair("button-focus-plus_info", R.drawable.buttonfocuspluslurgback),
    Pair("button-nonfocus-j_aime_ajouter", R.drawable.buttonnonfocusjaime),
    Pair("button-focus-j_aime_ajouter", R.drawable.buttonfocusjaime),
    Pair("button-nonfocus-j_aime_retirer", R.drawable.buttonnonfocusjaimeplus),
    Pair("button-focus-j_aime_retirer", R.drawable.buttonfocusjaimeplus),
    Pair("popup-blocage16-icon", R.drawable.blocage16icon),
    Pair("popup-geolock-icon", R.drawable.geolockicon),
    Pair("player_play", R.drawable.play),
    Pair("player_pause", R.drawable.pause),
    Pair("player_forward", R.drawable.forward_10),
    Pair("player_backward", R.drawable.backward_10),
    Pair("player_subtitles", R.drawable.subtitles),
    Pair("player_settings", R.drawable.settings),
    Pair("player_add", R.drawable.player_add),
    Pair("player_added", R.drawable.player_added),
    Pair("player_moreinfo", R.drawable.player_moreinfo),
    Pair("player_restart", R.drawable.player_restart),
    Pair("player_backtolive", R.drawable.player_backtolive),
    Pair("recherche-androidtv-vocale-nonfocus", R.drawable.recherchemicronfocus),
    Pair("recherche-androidtv-vocale-focus", R.drawable.recherchemicrofocus),
    Pair("recherche-androidtv-vocale-actif", R.drawable.recherchemicroactif),
    Pair("popup-blocage16-icon", R.drawable.blocage16icon),
    Pair("button-focus-guidetv", R.drawable.buttonfocusguidetv),
    Pair("button-nonfocus-guidetv", R.drawable.buttonnonfocusguidetv),
    Pair("show-password", R.drawable.ic_activation_show_password),
    Pair("hide-password", R.drawable.ic_activation_hide_password)
)

/**
 * Icon set used when the flag is false. It has the same 56 keys as iconMapPrimary, so a key that
 * resolves in one set also resolves in the other. Most values are the dark variants, but the gray
 * age icons, the active voice-search icon and the guide buttons share the primary set's drawables.
 */
val iconMapSecondary: HashMap<String, Int> = hashMapOf(
    Pair("icon-age-10", R.drawable.icon_age_10_dark),
    Pair("icon-age-12", R.drawable.icon_age_12_dark),
    Pair("icon-age-16", R.drawable.icon_age_16_dark),
    Pair("icon-age-18", R.drawable.icon_age_18_dark),
    Pair("icon-age-10-gray", R.drawable.icon_age_10_gray),
    Pair("icon-age-12-gray", R.drawable.icon_age_12_gray),
    Pair("icon-age-16-gray", R.drawable.icon_age_16_gray),
    Pair("icon-age-18-gray", R.drawable.icon_age_18_gray),
    Pair("icon-audio-description", R.drawable.icon_audio_description_dark),
    Pair("icon-audio-description-gray", R.drawable.icon_audio_description_gray),
    Pair("icon-sourd-malentendant", R.drawable.icon_sourd_malentendant_dark),
    Pair("icon-horloge", R.drawable.icon_horloge_dark),
    Pair("play_m", R.drawable.iconplaymdark),
    Pair("play_l", R.drawable.iconplayldark),
    Pair("lock_m", R.drawable.iconlockmdark),
    Pair("lock_l", R.drawable.iconlockldark),
    Pair("button-nonfocus-regarder", R.drawable.buttonnonfocusregarderdark),
    Pair("button-focus-regarder", R.drawable.buttonfocusregarderdark),
    Pair("button-nonfocus-regarder_lock", R.drawable.buttonnonfocuslockregarderdark),
    Pair("button-focus-regarder_lock", R.drawable.buttonfocuslockregarderdark),
    Pair("button-nonfocus-reprendre", R.drawable.buttonnonfocusreprendredark),
    Pair("button-focus-reprendre", R.drawable.buttonfocusreprendredark),
    Pair("button-nonfocus-regarder_direct", R.drawable.buttonnonfocusdirectdark),
    Pair("button-focus-regarder_direct", R.drawable.buttonfocusdirectdark),
    Pair("button-nonfocus-plus_info_full", R.drawable.buttonnonfocuspluslgbackdark),
    Pair("button-focus-plus_info_full", R.drawable.buttonfocuspluslgbackdark),
    Pair("button-nonfocus-ma_liste_ajouter", R.drawable.buttonnonfocusajouterdark),
    Pair("button-focus-ma_liste_ajouter", R.drawable.buttonfocusajouterdark),
    Pair("button-nonfocus-ma_liste_retirer", R.drawable.buttonnonfocusretirerdark),
    Pair("button-focus-ma_liste_retirer", R.drawable.buttonfocusretirerdark),
    Pair("button-nonfocus-plus_info", R.drawable.buttonnonfocuspluslurgbackdark),
    Pair("button-focus-plus_info", R.drawable.buttonfocuspluslurgbackdark),
    Pair("button-nonfocus-j_aime_ajouter", R.drawable.buttonnonfocusjaimedark),
    Pair("button-focus-j_aime_ajouter", R.drawable.buttonfocusjaimedark),
    Pair("button-nonfocus-j_aime_retirer", R.drawable.buttonnonfocusjaimeplusdark),
    Pair("button-focus-j_aime_retirer", R.drawable.buttonfocusjaimeplusdark),
    Pair("popup-blocage16-icon", R.drawable.blocage16icondark),
    Pair("popup-geolock-icon", R.drawable.geolockicondark),
    Pair("player_play", R.drawable.play_dark),
    Pair("player_pause", R.drawable.pause_dark),
    Pair("player_forward", R.drawable.forward_10_dark),
    Pair("player_backward", R.drawable.backward_10_dark),
    Pair("player_subtitles", R.drawable.subtitles_dark),
    Pair("player_settings", R.drawable.settings_dark),
    Pair("player_add", R.drawable.player_add_dark),
    Pair("player_added", R.drawable.player_added_dark),
    Pair("player_moreinfo", R.drawable.player_moreinfo_dark),
    Pair("player_restart", R.drawable.player_restart_dark),
    Pair("player_backtolive", R.drawable.player_backtolive_dark),
    Pair("recherche-androidtv-vocale-nonfocus", R.drawable.recherchemicronfocusdark),
    Pair("recherche-androidtv-vocale-focus", R.drawable.recherchemicrofocusdark),
    Pair("recherche-androidtv-vocale-actif", R.drawable.recherchemicroactif),
    Pair("button-focus-guidetv", R.drawable.buttonfocusguidetv),
    Pair("button-nonfocus-guidetv", R.drawable.buttonnonfocusguidetv),
    Pair("show-password", R.drawable.show_password),
    Pair("hide-password", R.drawable.hide_password)
)

/**
 * Placeholder set used when the flag is false. It has the same six keys as placeholderMapDark, so
 * switching the flag never turns a hit into the fallback.
 */
val placeholderMapLight: HashMap<String, Int> = hashMapOf(
    Pair("player_background", R.drawable.pmdbackground),
    Pair("background-login", R.drawable.background_test),
    Pair("qr-code-wrapper", R.drawable.qrcodewrapper),
    Pair("placeholder-vide", R.drawable.placeholderpaysage),
    Pair("placeholder-other", R.drawable.placeholderpaysage2),
    Pair("placeholder-not-connected", R.drawable.placeholdernotconnected)
)

/**
 * Placeholder set used when the flag is true, the same case in which loadIconPainter takes
 * iconMapPrimary.
 */
val placeholderMapDark: HashMap<String, Int> = hashMapOf(
    Pair("player_background", R.drawable.pmdbackgrounddark),
    Pair("background-login", R.drawable.background_test_dark),
    Pair("qr-code-wrapper", R.drawable.qrcodewrapperdark),
    Pair("placeholder-vide", R.drawable.paysage_vide_dark),
    Pair("placeholder-other", R.drawable.paysage_other_dark),
    Pair("placeholder-not-connected", R.drawable.paysage_login_dark)
)

/** The colors of the current style, read through getLocalConfig(). */
class ItemWithPayload(
    val backgroundColor: Color,
    val contentColor: Color,
    val indicatorSelected: Color,
    val indicatorUnselected: Color
)

/** The current style; the app provides it above the screens that read it. */
val LocalRadioStyle = staticCompositionLocalOf<ItemWithPayload> { error("No style provided") }

/** Whether the primary icon set and the dark placeholders are used; provided with the style. */
val LocalRadioColors = staticCompositionLocalOf<Boolean> { error("No icon mode provided") }

/**
 * Reading this with no LocalRadioStyle provider above it runs the default factory, whose error()
 * throws IllegalStateException. Because the local is static, giving it a new value recomposes the
 * whole subtree under the provider, not only the readers.
 */
@Composable
@ReadOnlyComposable
fun getLocalConfig(): ItemWithPayload = LocalRadioStyle.current

/**
 * Follows the same rules as getLocalConfig: it throws when no LocalRadioColors value is provided.
 * Changing the value recomposes everything below the provider, so every painter chosen through
 * this flag is looked up again.
 */
@Composable
@ReadOnlyComposable
fun readBooleanLocal(): Boolean = LocalRadioColors.current

// Unknown keys fall back to an empty 1x1 bitmap painter.
@Composable
fun loadIconPainter(id: String): Painter {
    // The flag is read on each composition, so a new provided value switches the icon set on the
    // next pass.
    val isLight = readBooleanLocal()
    // Example: with the flag true, "play_m" gives R.drawable.iconplaym; with it false, the same
    // key gives R.drawable.iconplaymdark.
    val iconSet = if (isLight) iconMapPrimary else iconMapSecondary
    // painterResource runs only when the key is found. On a miss, a new 1x1 ImageBitmap is
    // allocated on every composition, because nothing is remembered, so the result is never null.
    return iconSet[id]?.let { painterResource(it) } ?: BitmapPainter(ImageBitmap(1, 1))
}

@Composable
fun loadPlaceholderPainter(key: String?): Painter? {
    // This reads the same flag as loadIconPainter, so icons and placeholders switch together.
    val isLight = readBooleanLocal()
    // Example: with the flag true, "placeholder-vide" gives R.drawable.paysage_vide_dark; with it
    // false, it gives R.drawable.placeholderpaysage.
    val placeholderSet = if (isLight) placeholderMapDark else placeholderMapLight
    // A null key finds no entry, since no map holds a null key, so it falls back like an unknown
    // key. The elvis always yields a painter, so despite the nullable return type, callers never
    // receive null.
    return placeholderSet[key]?.let { painterResource(it) } ?: BitmapPainter(ImageBitmap(1, 1))
}
