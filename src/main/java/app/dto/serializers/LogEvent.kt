package app.dto.serializers

import kotlinx.serialization.Serializable

/**
 * The page that app.pagecache.PageCache holds (written as JSON through its serializer). Its fields
 * come with the files that build one (EventDataFactory), which are left out; none builds yet.
 */
@Serializable
class LogEvent
