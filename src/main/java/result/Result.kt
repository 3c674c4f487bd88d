package result

/**
 * Outcome of a step that either gives a value (Ok) or an error (Err).
 */
sealed class Result<out V, out E>
