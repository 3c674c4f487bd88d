package app.buffer

/**
 * Which way from the playhead a buffer level is measured.
 */
enum class BufferDirection {
    ForwardDuration,
}
