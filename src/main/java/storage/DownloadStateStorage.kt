package storage

import androidx.media3.common.util.AtomicFile
import statefile.DownloadState
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

/**
 * The files an OfflineDownloadManager keeps in its folder: whether it was suspended ([stateFile],
 * by default "state" in the folder), the last download identifier ([identifierFile], the index
 * file) and the media id ("media_id" in the folder). OfflineDownloadManager reads and writes them.
 */
class DownloadStateStorage(folder: File, stateFile: File?, indexFile: File) {
    val stateFile = StateFile(StoredFile(stateFile ?: File(folder, "state")))
    val identifierFile = IntFile(StoredFile(indexFile))
    val mediaIdFile = IntFile(StoredFile(File(folder, "media_id")))
    val identifierLock = Any()
    val mediaIdLock = Any()
    var state: DownloadState = this.stateFile.readState()
    var lastIdentifier: Int = identifierFile.readInt()

    /** A file written through media3's AtomicFile, whose backup [restore] puts back. */
    class StoredFile(val path: File) {
        fun restore() {
            val backup = File(path.path + ".bak")
            if (backup.exists()) {
                path.delete()
                backup.renameTo(path)
            }
        }

        fun readInt(): Int? =
            if (!path.exists()) null else DataInputStream(AtomicFile(path).openRead()).use { it.readInt() }

        fun writeInt(value: Int) {
            path.parentFile?.mkdirs()
            val atomic = AtomicFile(path)
            val output = atomic.startWrite()
            DataOutputStream(output).writeInt(value)
            atomic.endWrite(output)
        }
    }

    /** The state file: the state's ordinal; a missing file reads as Resumable. */
    class StateFile(val file: StoredFile) {
        fun readState(): DownloadState = DownloadState.entries[file.readInt() ?: 0]

        fun writeState(state: DownloadState) = file.writeInt(state.ordinal)
    }

    /** One int; a missing file reads as 0. */
    class IntFile(val file: StoredFile) {
        fun readInt(): Int = file.readInt() ?: 0

        fun writeInt(value: Int) = file.writeInt(value)
    }
}
