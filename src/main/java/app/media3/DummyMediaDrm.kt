/*
 * Implements several unrelated interfaces with placeholder behavior and hosts static helpers for
 * paths, VMAP parsing and a timeout queue. Most key and session operations throw, openSession
 * fails with MediaDrmException, the metadata, listener and close methods do nothing, and cache
 * lookups always miss. The loader factory returns a new DefaultLoader on every call.
 * scheduleTimeout and awaitTimeout share AsyncTimeout.head and AsyncTimeout.condition: the first
 * inserts nodes in order of time remaining and wakes the watchdog, and the second is what the
 * watchdog uses to wait for and remove expired nodes.
 */
package app.media3

import android.graphics.Bitmap
import android.media.MediaDrmException
import A9.Err
import A9.Ok
import A9.Result
import B9.Extension
import C9.XmlNode
import app.navhost.XmlNodeUtils
import app.vast.parser.VastParserUtils
import Ke.NamedThread
import M5.Loader
import app.profile.TaggedWrapper
import o5.DrmRequest
import v5.DrmSession
import v5.KeyResponse
import v5.MediaDrmApi
import v9.VmapDocument
import v9.VmapParser
import vi.AsyncTimeout
import vi.Buffer
import vi.ByteString
import vi.Path
import wi.BACKSLASH
import wi.SLASH
import wi.toPath
import media.intake.store.BatchClosedMetadata
import media.intake.store.IntakeFileStore
import y5.DefaultLoader
import y5.LoaderConfig
import y5.LoaderFactory
import y5.LoaderRequest
import y9.VmapErrorCode
import z4.Cache
import z4.CacheKey
import z4.CacheProvider
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DummyMediaDrm : MediaDrmApi, IntakeFileStore, LoaderFactory, CacheProvider {
  override fun writeMetadata(batchFile: File, metadata: BatchClosedMetadata) {
  }

  override fun onDrmSystemInvalidated() {
  }

  override fun createRequest(data: ByteArray): DrmRequest {
    throw IllegalStateException()
  }

  @Throws(MediaDrmException::class)
  override fun openSession(): ByteArray {
    // This is the only operation that fails with the declared MediaDrmException rather than
    // IllegalStateException, so callers that open a session first can handle the failure as an
    // ordinary DRM error.
    throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
  }

  override fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
    throw IllegalStateException()
  }

  override fun closeSession(sessionId: ByteArray) {
  }

  override fun setListener(listener: TaggedWrapper) {
  }

  override fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
    throw IllegalStateException()
  }

  override fun getKeyStatus(sessionId: ByteArray): Map<*, *> {
    throw IllegalStateException()
  }

  override fun createSession(): DrmSession {
    throw IllegalStateException()
  }

  override fun getCache(key: CacheKey): Cache? {
    // Every key misses, and putBitmap keeps nothing, so nothing stored here can ever be read back.
    return null
  }

  override fun putBitmap(key: CacheKey, bitmap: Bitmap, map: Map<*, *>, size: Int) {
  }

  override fun close() {
  }

  override fun writeError(batchFile: File, details: VastParserUtils, count: Int) {
  }

  override fun setLevel(level: Int) {
  }

  override fun removeKeys(data: ByteArray) {
    throw IllegalStateException()
  }

  override fun getKeyRequest(scope: ByteArray, list: List<*>, type: Int, map: HashMap<*, *>): KeyResponse {
    throw IllegalStateException()
  }

  override fun getMaxSecurityLevel() = 1

  override fun provideProvisionResponse(name: String, data: ByteArray): Boolean {
    throw IllegalStateException()
  }

  override fun createLoader(loaderRequest: LoaderRequest, config: LoaderConfig): Loader {
    // Each call builds a new loader from the request and config, and no state is shared between
    // loaders.
    return DefaultLoader(loaderRequest, config)
  }

  override fun createLoaderState(): Loader {
    return DefaultLoader()
  }

  companion object {
    @JvmStatic
    fun toPath(path: String): Path {
      // The string is written as UTF-8 into a fresh buffer, and that buffer is then converted into
      // a Path.
      val buffer = Buffer()
      buffer.writeUtf8(path)
      return buffer.toPath(false)
    }

    @JvmStatic
    fun fileToPath(file: File): Path = toPath(file.toString())

    @JvmStatic
    fun parseVmap(node: XmlNode): Result<VmapDocument, VmapErrorCode> {
      return runCatching {
        if (node.name != "vmap:VMAP") {
          Err(VmapErrorCode.VmapSchemaError)
        } else {
          val version = XmlNodeUtils.getAttribute(node, "version").toDouble()
          val adBreaks = XmlNodeUtils.getChildren(node, "vmap:AdBreak").map { VmapParser.parseAdBreak(it) }
          val extensions = XmlNodeUtils.getChildren(node, "vmap:Extensions").map { Extension(it.content) }

          Ok(VmapDocument(version, adBreaks, extensions))
        }
      }.getOrElse { Err(VmapErrorCode.VmapParsingError) }
    }

    @JvmStatic
    fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
      // The sentinel head and the daemon watchdog thread are created only on the first call, and
      // the daemon flag keeps the thread from holding the process open.
      if (AsyncTimeout.head == null) {
        AsyncTimeout.head = AsyncTimeout()
        NamedThread("Okio Watchdog").apply {
          isDaemon = true
          start()
        }
      }
      val now: Long = System.nanoTime()
      // When both a timeout and a deadline are set, the earlier one wins. For example, with
      // now=1000, timeout=500 and deadline=1300: min(500, 300) + 1000 = 1300.
      if (timeoutNanos != 0L && hasDeadline) {
        node.timeoutAt = minOf(timeoutNanos, node.deadlineNanoTime() - now) + now
      } else if (timeoutNanos != 0L) {
        node.timeoutAt = timeoutNanos + now
      } else if (hasDeadline) {
        node.timeoutAt = node.deadlineNanoTime()
      } else {
        // A node with neither a timeout nor a deadline must never be scheduled.
        throw AssertionError()
      }
      // Insert the node into the queue, which is sorted by time remaining.
      val remainingNanos: Long = node.timeoutAt - now
      var prev: AsyncTimeout = AsyncTimeout.head!!
      while (true) {
        val next: AsyncTimeout? = prev.next
        // The comparison is strict, so a node whose remaining time equals an existing node's goes
        // after it, and ties keep their arrival order.
        if (next == null || remainingNanos < next.timeoutAt - now) break
        prev = next
      }
      node.next = prev.next
      prev.next = node
      // The watchdog only needs waking when the new node lands first, because its current wait was
      // sized for the old first node.
      if (prev === AsyncTimeout.head) {
        AsyncTimeout.condition.signal()
      }
    }

    /** Returns true unless the last segment of [path] ends with ".class". */
    @JvmStatic
    fun isNotClassFile(path: Path): Boolean {
      // Backslash is searched only when there is no forward slash. For example, "a/b/Foo.CLASS"
      // reduces to "Foo.CLASS" and returns false because the case is ignored.
      var name = path.bytes
      var lastSlash = name.lastIndexOf(SLASH)
      if (lastSlash == -1) lastSlash = name.lastIndexOf(BACKSLASH)
      if (lastSlash != -1) {
        name = name.substring(lastSlash + 1)
      } else if (path.volumeLetter != null && name.size == 2) {
        // A bare volume such as "C:" has an empty name.
        name = ByteString.EMPTY
      }
      return !name.utf8().endsWith(".class", ignoreCase = true)
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun awaitTimeout(): AsyncTimeout? {
      // A null result means the caller should check again. Returning the head sentinel means the
      // queue stayed empty for the whole idle timeout. Any other result is an expired node that
      // has already been unlinked.
      val head = AsyncTimeout.head!!
      val node = head.next
      if (node == null) {
        // The queue is empty. Wait until something is enqueued.
        val startNanos = System.nanoTime()
        AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        // Both the emptiness and the elapsed time are rechecked, because the await can end early
        // on a signal or spuriously.
        return if (AsyncTimeout.head!!.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
          AsyncTimeout.head
        } else {
          null
        }
      }
      val awaitingNanos = node.timeoutAt - System.nanoTime()
      // The method waits only until the first node is due and then returns null instead of
      // removing it, since the queue may have changed during the wait.
      if (awaitingNanos > 0L) {
        // The head of the queue hasn't timed out yet. Await that.
        AsyncTimeout.condition.await(awaitingNanos, TimeUnit.NANOSECONDS)
        return null
      }
      // The head of the queue has timed out. Remove it.
      AsyncTimeout.head!!.next = node.next
      node.next = null
      node.state = 2
      return node
    }
  }
}
