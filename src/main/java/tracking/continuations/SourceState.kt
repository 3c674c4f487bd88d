package tracking.continuations

import app.ads.VastHttpClient
import macros.UrlMacroResolver

/** What sends the tracking pixels of ads: the macro resolver for their URLs and the client that requests them. */
class SourceState(val urlResolver: UrlMacroResolver, val kind: VastHttpClient)
