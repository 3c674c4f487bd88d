package logging

/**
 * The area a player log line belongs to.
 */
enum class LogCategory {
    General,
}
