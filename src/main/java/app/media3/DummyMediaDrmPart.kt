/*
 * A DRM object that holds no sessions. Opening one throws MediaDrmException. The key, key-status
 * and provisioning calls throw IllegalStateException. getMaxSecurityLevel returns 1, and the other
 * calls do nothing.
 */
package app.media3

import android.media.MediaDrmException
import media.intake.store.BatchClosedMetadata
import java.io.File

class DummyMediaDrm {
  fun writeMetadata(batchFile: File, metadata: BatchClosedMetadata) {
  }

  fun onDrmSystemInvalidated() {
  }

  @Throws(MediaDrmException::class)
  fun openSession(): ByteArray {
    throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
  }

  fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
    throw IllegalStateException()
  }

  fun closeSession(sessionId: ByteArray) {
  }

  fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
    throw IllegalStateException()
  }

  fun getKeyStatus(sessionId: ByteArray): Map<*, *> {
    throw IllegalStateException()
  }

  fun close() {
  }

  fun setLevel(level: Int) {
  }

  fun removeKeys(data: ByteArray) {
    throw IllegalStateException()
  }

  fun getMaxSecurityLevel() = 1

  fun provideProvisionResponse(name: String, data: ByteArray): Boolean {
    throw IllegalStateException()
  }
}
