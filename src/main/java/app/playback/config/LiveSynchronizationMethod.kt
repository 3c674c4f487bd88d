package app.playback.config

/**
 * How a live source's clock is synchronized. NtpSyncer queries each entry's source as an NTP
 * server (UDP port 123).
 */
enum class LiveSynchronizationMethod {
    Ntp,
}
