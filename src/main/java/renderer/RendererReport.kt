package renderer

/** What a renderer reports to the player's RendererReportProcessor. */
interface RendererReport
