package daterange

import bridge.JsBridge

/**
 * The source's translator of HLS date ranges into metadata, as the source bundle holds it
 * (SourceBundle.dateRangeMetadataTranslator, released with the bundle). No file builds one yet;
 * its twins for DASH event streams and SCTE markers are app.metadata2.DashMetadataTranslator and
 * app.metadata2.ScteEventSource.
 */
interface DateRangeMetadataTranslator : JsBridge
