/*
 * Pairs a batch's data file with an optional metadata file.
 */
package app.batch

import java.io.File

data class BatchFiles(val file: File, val metaFile: File?) {
    override fun toString(): String = "Batch(file=" + file + ", metaFile=" + metaFile + ")"
}
