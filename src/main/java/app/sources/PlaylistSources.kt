package app.sources

import request.RequestContext
import source.Source

/**
 * The playlist's sources, in play order, as the source registry attaches them.
 */
fun RequestContext.toSources(): List<Source> = sources
