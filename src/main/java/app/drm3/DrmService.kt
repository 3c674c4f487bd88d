package app.drm3

import bridge.JsBridge

/**
 * The source's DRM service as the source bundle holds it (SourceBundle.drmService, released with
 * the bundle). No file builds one yet.
 */
interface DrmService : JsBridge
