package alsania

/**
 * How [HttpPostRequest] sends its body; the request writes it as the raw POST body.
 */
enum class RequestMode {
    Body,
}
