package audioquality

import bridge.JsBridge

/**
 * The source's automatic preferred-audio-quality processor as the source bundle holds it
 * (SourceBundle.autoPreferredAudioQualityProcessor, released with the bundle). Its maker,
 * ServiceFactory kind 14 (left out), builds it from the source id, the source store and the
 * scope holder; that implementation is still to be written.
 */
interface AutoPreferredAudioQualityProcessor : JsBridge
