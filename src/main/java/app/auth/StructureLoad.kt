/*
 * Fetches the remote structure from the backup API and turns it into the app Config of version,
 * endpoints, theme and menu. The search, screensaver and appairage endpoints and each menu
 * endpoint are parsed into Uri values, while the user endpoint and every interaction endpoint pass
 * through as received strings.
 */
package app.auth

import android.net.Uri
import app.model2.Config
import app.model2.EndpointConfig
import app.model2.EndpointInteractionConfig
import app.model2.ItemWithMap
import app.model2.Theme

class StructureLoad(
  private val repository: SsoLoginManager,
) {
  suspend fun run(): Config {
    // The structure is fetched once, and every field below reads from this single response.
    val config = repository.dependencies.backupApiService.getStructure()
    // A menu item's active flag is true only when the source value is exactly true, and a missing
    // authent becomes false. Each item gets a fixed analytics map: two constant chapter labels
    // plus its own title under the click key. Uri.parse does not validate, so a malformed string
    // still yields a Uri.
    return Config(
      version = config.config.version,
      endpoints = EndpointConfig(
        searchEndpoint = Uri.parse(config.config.endpoint.searchEndpoint),
        screensaverEndpoint = Uri.parse(config.config.endpoint.screensaverEndpoint),
        appairageEndpoint = Uri.parse(config.config.endpoint.appairageEndpoint),
        userEndpoint = config.config.endpoint.userEndpoint,
        interaction = EndpointInteractionConfig(
          moreInfos = config.config.endpoint.interaction.moreInfos,
          click = config.config.endpoint.interaction.click,
          start = config.config.endpoint.interaction.start,
          share = config.config.endpoint.interaction.share,
          end = config.config.endpoint.interaction.end,
          deleteContinueWatching = config.config.endpoint.interaction.deleteContinueWatching,
          deleteMyList = config.config.endpoint.interaction.deleteMyList,
          continueWatching = config.config.endpoint.interaction.continueWatching,
          favorite = config.config.endpoint.interaction.favorite,
          like = config.config.endpoint.interaction.like,
        ),
      ),
      theme = Theme(
        primaryBrandColor = config.theme.primaryBrandColor,
        primaryBackgroundColor = config.theme.primaryBackgroundColor,
        logoUrl = config.theme.logo.url,
        logoUrlAlt = config.theme.logo.alt,
        isRBP = config.theme.isRBP(),
      ),
      menu = config.menu.map { item ->
        ItemWithMap(
          title = item.title,
          icon = item.icon,
          activeIcon = item.activeIcon,
          pageName = item.pageId,
          endpoint = Uri.parse(item.endpoint),
          active = item.active == true,
          authent = item.authent ?: false,
          analytics = mapOf(
            "click_chapter1" to "menu",
            "click_chapter2" to "CTA",
            "click" to item.title,
          ),
        )
      },
    )
  }
}
