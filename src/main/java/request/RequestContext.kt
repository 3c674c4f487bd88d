package request

import events.EventSender
import source.Source

/**
 * The playlist a player loads: its sources in play order and the options of the load. The source
 * component is built for one of these; the first commit also names it `app.sources.RequestContext`
 * and `playlist.config.PlaylistConfig`.
 */
class RequestContext(
    val sources: List<Source>,
    val options: EventSender = EventSender(),
)
