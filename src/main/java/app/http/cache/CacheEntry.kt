/*
 * Holds the cached metadata of one HTTP response: request and response times, whether a handshake
 * was present, and the response headers. An entry is built either by reading back a text record or
 * from a live response, and writeTo writes the record layout that the reading constructor parses.
 * Parsed values such as Cache-Control are computed lazily from the stored headers.
 */
package app.http.cache

import app.builders.HeadersBuilder
import app.io.TextSink
import app.io.TextSource
import app.util5.ApiFailure
import app.util5.Headers

internal class CacheEntry {
  private val sentRequestMillis: Long
  private val receivedResponseMillis: Long
  private val isHttps: Boolean
  private val responseHeaders: Headers

  /**
   * NONE mode means these values are computed once on first access without locking; the entry is
   * not meant to be read from several threads at once.
   */
  private val contentType: String? by lazy(LazyThreadSafetyMode.NONE) { return@lazy responseHeaders["Content-Type"] }
  val cacheControl: app.http.cache.CacheControl? by lazy(LazyThreadSafetyMode.NONE) {
    val header = responseHeaders["Cache-Control"] ?: return@lazy null
    app.http.cache.CacheControl.parse(header)
  }

  /**
   * Reads four lines and then the header lines, e.g. "1000", "1200", "1", "1", "Content-Type:
   * text/plain" gives times 1000 and 1200, HTTPS, one header; a non-numeric line throws
   * NumberFormatException.
   */
  constructor(source: TextSource) {
    sentRequestMillis = source.readLine(Long.MAX_VALUE).toLong()
    receivedResponseMillis = source.readLine(Long.MAX_VALUE).toLong()
    // Any positive number counts as HTTPS, so the flag survives a round trip through writeTo's 1
    // or 0.
    isHttps = source.readLine(Long.MAX_VALUE).toInt() > 0
    val responseHeadersLines = source.readLine(Long.MAX_VALUE).toInt()
    val responseHeaders =
        HeadersBuilder(6)
    for (i in 0 until responseHeadersLines) {
      val line = source.readLine(Long.MAX_VALUE)
      // Each header line has the form "name:value"; only the name is trimmed.
      val index = line.indexOf(':')
      // A header line without a colon fails the whole read with IllegalArgumentException, leaving
      // no half-built entry.
      require(index != -1) { "Unexpected header: $line" }
      val key = line.substring(0, index).trim()
      val value = line.substring(index + 1)

      responseHeaders.add(key, value)
    }
    this.responseHeaders = responseHeaders.build()
  }

  constructor(response: ApiFailure) {
    sentRequestMillis = response.sentRequestAtMillis
    receivedResponseMillis = response.receivedResponseAtMillis
    // A response counts as HTTPS exactly when it carries a handshake.
    isHttps = response.handshake != null
    responseHeaders = response.headers
  }

  fun writeTo(sink: TextSink) {
    sink.writeDecimal(sentRequestMillis)
    sink.writeByte('\n'.code)
    sink.writeDecimal(receivedResponseMillis)
    sink.writeByte('\n'.code)
    sink.writeDecimal(if (isHttps) 1L else 0L)
    sink.writeByte('\n'.code)
    responseHeaders.run {
      // The header count comes before the headers, so a reader knows how many lines to take.
      sink.writeDecimal(size.toLong())
      sink.writeByte('\n'.code)
      for (i in 0 until size) {
        sink.writeText(name(i))
        sink.writeText(": ")
        sink.writeText(value(i))
        sink.writeByte('\n'.code)
      }
    }
  }
}
