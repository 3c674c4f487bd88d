package urls

import macros.UrlMacroResolver

/** Builds the URLs the ad client requests; its macro resolver fills the VAST macros. */
class UrlBuilder(val macroResolver: UrlMacroResolver)
