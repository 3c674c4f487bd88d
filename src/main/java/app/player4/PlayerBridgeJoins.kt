package app.player4

import advertising.AdPlayerControls
import alsania.PlayerSource
import android.net.Uri
import app.thumbnail2.Thumbnail
import player.events.PlayerApi
import vr.ViewingWindowController

/*
 * Members PlayerBridge calls under the decompiled player interface's names (media.config.Player, a
 * copy of player.events.PlayerApi with shuffled names), joined to the project's player and source.
 */

/** The player's active source (the decompiled interface's ConfigExtension getter). */
fun PlayerApi.getStatusLogic() = getSource()

fun PlayerApi.getAdaptationLogic() = adaptationLogic

/** Skips the playing ad through the player's ad API (its AdModel). */
fun PlayerApi.skipAd() = (adModel as AdPlayerControls).skipAd()

/**
 * The page opened an ad's click-through URL; no file of the project takes this report (the ad
 * emitter sends AdClicked itself), so nothing follows from it.
 */
fun PlayerApi.clickThroughOpened(urlId: String?) = Unit

val PlayerSource.state get() = loadState

/** The source's audio tracks (PlayerBridge.getAvailableAudio). */
fun PlayerSource.getVideoTracks() = audioTracks

fun ViewingWindowController.getStereo() = isStereo

/** The video qualities of the player's active source, none without one. */
fun PlayerApi.getVideoTracks() = (getSource() as PlayerSource?)?.getQualities() ?: emptyList()

/**
 * Selects the subtitle track by id on the active source; null switches subtitles off (the page's
 * setSubtitle passes a nullable id).
 */
fun PlayerApi.setAudioLanguage(lang: String?) = (getSource() as PlayerSource?)?.setSubtitleTrack(lang)

fun Thumbnail.copy(uri: Uri) = Thumbnail(start, end, x, y, width, height, uri, text)
