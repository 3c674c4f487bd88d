package media.ads.vmap

/** What an ad manifest request gives: a VMAP document ([VmapResponse]) or resolved VAST ads ([VastResponse]). */
interface VmapElement
