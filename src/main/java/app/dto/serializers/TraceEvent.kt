package app.dto.serializers

import kotlinx.serialization.Serializable

/**
 * The metadata of the page that app.pagecache.PageCache holds (written as JSON through its
 * serializer). Its fields come with the files that build one (SampleFactory), which are left out.
 */
@Serializable
class TraceEvent
