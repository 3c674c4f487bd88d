package app.result

/**
 * A dependency handed to the thumbnail service (`player.media.PlaybackController`), which keeps it
 * privately; no file calls a member of it (its DI provider names it `app.result.ResultHolder`).
 */
class ResultDataSource
