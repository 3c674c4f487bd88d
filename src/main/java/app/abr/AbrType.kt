package app.abr

/**
 * The adaptive bitrate flavour of the network config. STANDARD keeps the base load error policy's
 * retry count and delays.
 */
enum class AbrType {
    STANDARD,
}
