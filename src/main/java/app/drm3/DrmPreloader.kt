package app.drm3

import bridge.JsBridge

/**
 * The source's DRM session preloader as the source bundle holds it (SourceBundle.drmPreloader,
 * released with the bundle). Its maker, ServiceFactory2 kind 9 (left out), builds it from the
 * source id, the source store, the source dispatcher, the DrmSessionFactory (left out), the
 * source config and the scope holder; that implementation is still to be written.
 */
interface DrmPreloader : JsBridge
